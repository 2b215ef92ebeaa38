/*
 * Back button listener for the cost detail screen that finishes the activity.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

/**
 * <p>
 * Desc: Back
 * <p>
 */
class CostDetailBackClickListener implements android.view.View.OnClickListener {

    final CostDetailActivity costDetailActivity;

    CostDetailBackClickListener(CostDetailActivity costDetailActivity) {
        super();
        this.costDetailActivity = costDetailActivity;
    }

    /**
     * Finish activity
     */
    @Override
    public void onClick(View v) {
        costDetailActivity.finish();
    }

}
