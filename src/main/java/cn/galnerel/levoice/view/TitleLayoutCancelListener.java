/*
 * Leaves search mode on the title bar: hides the root and cancel views, shows the search entry and
 * title again, and empties the search text so it is blank next time.
 */
package cn.galnerel.levoice.view;

import android.view.View;

class TitleLayoutCancelListener implements View.OnClickListener {

    final TitleLayout titleLayout;

    TitleLayoutCancelListener(TitleLayout titleLayout) {
        this.titleLayout = titleLayout;
    }

    @Override
    public void onClick(View v) {
        titleLayout.rootLayout.setVisibility(View.GONE);
        titleLayout.cancelView.setVisibility(View.GONE);
        titleLayout.searchLayout.setVisibility(View.VISIBLE);
        titleLayout.titleView.setVisibility(View.VISIBLE);
        titleLayout.searchEdit.setText("");
    }
}
