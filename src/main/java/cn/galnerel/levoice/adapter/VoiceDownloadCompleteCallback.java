/*
 * Repeats checkVoicesDownloaded's file test after a download ends, but only reads the card. It
 * starts no downloads and does not reject entries with an empty audio URL. Opening the editor is
 * also gated by the static AppSettings.enabled flag.
 */
package cn.galnerel.levoice.adapter;

import android.text.TextUtils;

import cn.galnerel.levoice.config.AppSettings;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.bean.AudioToJsonBean;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.service.CompleteCallback;

import com.velnovik.android.util.SdCardUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * Runs after each single download; it checks every voice and background music file and opens the
 * editor only when all are present.
 */
class VoiceDownloadCompleteCallback implements CompleteCallback {
    final MarketPandectAdapter adapter;
    private final MarketDataBean bean;

    VoiceDownloadCompleteCallback(MarketPandectAdapter adapter, MarketDataBean bean){
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onComplete() {
        String str = bean.getVoicesall();
        // Uses the same merge as checkVoicesDownloaded, joining the "]###["-separated arrays into
        // one JSON array.
        str = str.replace("]###[", ",");
        Gson gson = new Gson();
        AudioListTypeToken typeToken = new AudioListTypeToken(this);
        List<AudioToJsonBean> list = gson.fromJson(str, typeToken.getType());
        if(list == null || list.size() == 0) return;
        int size = list.size();
        boolean downloaded = true;
        for(int i = 0; i < size; i++){
            if(!SdCardUtil.fileExists( AudioCacheManager.audioDir + list.get(i).getLocalUrl())){
                downloaded = false;
            }
            if(!TextUtils.isEmpty(list.get(i).getBgMusicUrl())
                    && !SdCardUtil.fileExists( AudioCacheManager.audioDir + list.get(i).getBgLocalMusicUrl())){
                downloaded = false;
            }
        }
        // If every file is present and enabled is false, the flag is only set to true and nothing
        // opens; the next completion that finds all files opens the editor. If enabled is already
        // true, the editor opens directly.
        if(downloaded){
            if(AppSettings.enabled){
                adapter.openDiyEditor(bean);
            } else
                AppSettings.enabled = true;
        }
    }
}
