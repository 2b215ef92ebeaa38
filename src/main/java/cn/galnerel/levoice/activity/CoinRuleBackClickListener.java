/*
 * Back button listener for the coin rule screen that simply finishes the activity.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

/**
 * <p>
 * Desc: Return Click event
 * <p>
 */
class CoinRuleBackClickListener implements android.view.View.OnClickListener {

    final CoinRuleActivity coinRuleActivity;

    CoinRuleBackClickListener(CoinRuleActivity coinRuleActivity) {
        super();
        this.coinRuleActivity = coinRuleActivity;
    }

    /**
     * Finish activity
     */
    @Override
    public void onClick(View v) {
        coinRuleActivity.finish();
    }

}
