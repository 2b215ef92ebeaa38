/*
 * Runs as a CompleteCallback: it parses the bean's voice list with Gson, checks each voice file
 * and any background music file under AudioCacheManager.audioDir, and gates the screen on
 * AppSettings.enabled.
 */
package cn.galnerel.levoice.fragment;

import android.text.TextUtils;

import cn.galnerel.levoice.bean.AudioToJsonBean;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.config.AppSettings;
import cn.galnerel.levoice.service.CompleteCallback;
import cn.galnerel.levoice.audio.AudioCacheManager;

import com.velnovik.android.util.SdCardUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * After a download, opens the DIY screen only when every voice and background music file of the
 * bean is on disk.
 */
class MineDownloadCheckCallback implements CompleteCallback {
    private final MarketDataBean bean;
    final MineFragment fragment;

    MineDownloadCheckCallback(MineFragment fragment, MarketDataBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onComplete() {
        // The string may hold several JSON arrays joined by ]###[; replacing that with a comma
        // merges them, e.g. [a]###[b] becomes [a,b].
        List<AudioToJsonBean> voiceList = new Gson().fromJson(
                bean.getVoicesall().replace("]###[", ","), new MineAudioCheckTypeToken(this).getType());
        // A null or empty list returns without opening anything.
        if (voiceList == null || voiceList.size() == 0) return;
        int allVoicesExist = 1;
        int size = voiceList.size();
        for (int i = 0; i < size; i++) {
            if (!SdCardUtil.fileExists(AudioCacheManager.audioDir + voiceList.get(i).getLocalUrl())) {
                allVoicesExist = 0;
            }
            // Background music is checked only when the entry has a non-empty bgMusicUrl.
            if (!TextUtils.isEmpty(voiceList.get(i).getBgMusicUrl())
                    && !SdCardUtil.fileExists(AudioCacheManager.audioDir + voiceList.get(i).getBgLocalMusicUrl())) {
                allVoicesExist = 0;
            }
        }
        if (1 == allVoicesExist) {
            if (AppSettings.enabled) {
                fragment.openDiyActivity(bean);
            } else {
                // With the flag off, this completion only switches it on and opens nothing; a
                // later completion with the flag on opens the screen.
                AppSettings.enabled = true;
            }
        }
    }
}
