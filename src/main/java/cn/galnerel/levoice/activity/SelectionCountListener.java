/*
 * Puts the selected-image count on the submit button whenever the adapter reports a change, so
 * three selected shows "完成(3)".
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.adapter.SelectCountListener;

class SelectionCountListener implements SelectCountListener {

    final ImageGridActivity activity;

    SelectionCountListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        activity.submitBtn.setText("完成(" + count + ")");
    }
}
