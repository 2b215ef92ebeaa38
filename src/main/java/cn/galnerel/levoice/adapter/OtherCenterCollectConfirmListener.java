/*
 * Handles the confirm button of a LoginPromptDialog for one item. It closes the dialog and
 * releases its sound, then asks ActionApi to collect the voice. The request uses the adapter's
 * context, cache manager and settings, and passes an OtherCenterCollectCallback tied to the same
 * list position.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.http.ActionApi;
import cn.galnerel.levoice.view.LoginPromptDialog;

class OtherCenterCollectConfirmListener implements View.OnClickListener {
    final OtherCenterAdapter adapter;
    private final LoginPromptDialog dialog;
    private final String voiceId;
    private final String voiceUrl;
    private final int position;

    OtherCenterCollectConfirmListener(OtherCenterAdapter adapter, LoginPromptDialog dialog, String voiceId, String voiceUrl, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.voiceId = voiceId;
        this.voiceUrl = voiceUrl;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.releaseSound();
        ActionApi.collectRoom("OtherCenterAdapter", adapter.context, adapter.cacheManager, adapter.settings, voiceId, voiceUrl, position, new OtherCenterCollectCallback(this, position));
    }
}
