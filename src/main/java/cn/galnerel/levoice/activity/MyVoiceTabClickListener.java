/*
 * Switches VoiceLibraryActivity to the my-voice tab, marking indicator part 2. Leaving the collect
 * tab first notifies its adapter. The fragment swap, the hidden right title button and the
 * AppSettings.text update run only when my-voice was not already current, so a repeat tap just
 * re-marks the indicator.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.config.AppSettings;

class MyVoiceTabClickListener implements View.OnClickListener {
    final VoiceLibraryActivity activity;

    MyVoiceTabClickListener(VoiceLibraryActivity voiceLibraryActivity) {
        this.activity = voiceLibraryActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.tabIndicator.setSelectedPart(2);
        if (LibraryTab.COLLECT == this.activity.currentTab) {
            this.activity.collectFragment.notifyAdapterChanged();
        }
        if (LibraryTab.MYSELF != this.activity.currentTab) {
            this.activity.currentTab = LibraryTab.MYSELF;
            activity.setCurrCard(activity.myVoiceFragment);
            this.activity.titleBar.setRightVisible(false);
            AppSettings.text = "MyVoiceFragment";
        }
    }
}
