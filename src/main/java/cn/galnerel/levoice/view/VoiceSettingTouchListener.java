/*
 * Dismisses the dialog on any touch reaching the root layout, and returns false so the event is
 * not consumed.
 */
package cn.galnerel.levoice.view;

import android.view.MotionEvent;
import android.view.View;

class VoiceSettingTouchListener implements View.OnTouchListener {

    final VoiceSettingDialog dialog;

    VoiceSettingTouchListener(VoiceSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        dialog.dismiss();
        return false;
    }

}
