/*
 * Restores the normal title bar: hides the root and cancel views, makes the search entry and title
 * visible, and clears any typed search text.
 */
package cn.galnerel.levoice.view;

import android.view.View;

class TitleLayoutResetListener implements View.OnClickListener {

    final TitleLayout titleLayout;

    TitleLayoutResetListener(TitleLayout titleLayout) {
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
