/*
 * Switches VoiceLibraryActivity to the collect tab. The indicator moves to part 3 on every tap,
 * and the my-voice list is refreshed when leaving it. The fragment swap, the hidden right title
 * button and the AppSettings.text update happen only when collect was not already current.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.config.AppSettings;

class CollectTabClickListener
        implements View.OnClickListener {
    final VoiceLibraryActivity activity;

    CollectTabClickListener(VoiceLibraryActivity voiceLibraryActivity) {
        this.activity = voiceLibraryActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.tabIndicator.setSelectedPart(3);
        if (LibraryTab.MYSELF == this.activity.currentTab) {
            this.activity.myVoiceFragment.refreshAdapter();
        }
        if (LibraryTab.COLLECT != this.activity.currentTab) {
            this.activity.currentTab = LibraryTab.COLLECT;
            activity.setCurrCard(activity.collectFragment);
            this.activity.titleBar.setRightVisible(false);
            AppSettings.text = "VoiceCollectFragment";
        }
    }
}
