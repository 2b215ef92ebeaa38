/*
 * Switches VoiceLibraryActivity to the official tab, marking indicator part 1. Whichever of the
 * other two tabs is being left has its list refreshed first.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.config.AppSettings;

class OfficialTabClickListener implements View.OnClickListener {
    final VoiceLibraryActivity activity;

    OfficialTabClickListener(VoiceLibraryActivity voiceLibraryActivity) {
        this.activity = voiceLibraryActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.tabIndicator.setSelectedPart(1);
        if (LibraryTab.COLLECT == this.activity.currentTab) {
            this.activity.collectFragment.notifyAdapterChanged();
        } else if (LibraryTab.MYSELF == this.activity.currentTab) {
            this.activity.myVoiceFragment.refreshAdapter();
        }
        if (LibraryTab.OFFICE != this.activity.currentTab) {
            this.activity.currentTab = LibraryTab.OFFICE;
            activity.setCurrCard(activity.officialFragment);
            // Only the official tab shows the title bar's right button; the collect and my-voice
            // handlers hide it.
            this.activity.titleBar.setRightVisible(true);
            AppSettings.text = "OfficialFragment";
        }
    }
}
