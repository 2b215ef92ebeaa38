/*
 * Confirm button of a prompt dialog in the market list: it closes the dialog and asks ActionApi to
 * add the room to the user's collection. CollectCallback handles the result for this row's
 * position.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.http.ActionApi;
import cn.galnerel.levoice.http.OnDoneListener;
import cn.galnerel.levoice.view.LoginPromptDialog;

class MarketCollectClickListener implements View.OnClickListener {

    final MarketPandectAdapter outerAdapter;
    private final LoginPromptDialog dialog;
    private final int position;
    private final String hhpid;
    private final String roomId;

    MarketCollectClickListener(
            MarketPandectAdapter outerAdapter, LoginPromptDialog dialog,
            String hhpid, String roomId, int position) {
        this.outerAdapter = outerAdapter;
        this.dialog = dialog;
        this.hhpid = hhpid;
        this.roomId = roomId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the request, so it closes whatever the outcome.
        dialog.dismiss();
        OnDoneListener done = new CollectCallback(this, position);
        ActionApi.collectRoom("MarketPandectAdapter", outerAdapter.activity,
                outerAdapter.cacheManager, outerAdapter.settings, hhpid, roomId, position,
                done);
    }
}
