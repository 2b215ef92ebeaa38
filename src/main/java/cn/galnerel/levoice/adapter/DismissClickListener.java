/*
 * Click handler that closes the given login prompt dialog when its view is tapped; it keeps a
 * reference to the market adapter but only dismisses the dialog.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

class DismissClickListener implements View.OnClickListener {

    final MarketPandectAdapter outerAdapter;
    private final LoginPromptDialog dialog;

    DismissClickListener(
            MarketPandectAdapter outerAdapter, LoginPromptDialog dialog) {
        this.outerAdapter = outerAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
