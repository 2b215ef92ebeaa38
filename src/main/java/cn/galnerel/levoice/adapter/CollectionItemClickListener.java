/*
 * Plays a collected item's voice and prefers a copy already cached on the SD card over the remote
 * URL.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.bean.MarketDataBean;
import com.velnovik.android.util.SdCardUtil;

class CollectionItemClickListener implements View.OnClickListener {
	
	final MyCollectionAdapter adapter;
	
	private final MarketDataBean item;
	private final MyCollectionViewHolder holder;
	
	CollectionItemClickListener(MyCollectionAdapter adapter, MarketDataBean item, MyCollectionViewHolder holder) {
		this.adapter = adapter;
		this.item= item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The cache file name is the last "/" segment of the voice URL; for example,
		// ".../voice/x.amr" gives "x.amr".
		String[] voice = item.getVoiceUrl().split("/");
		String fileName = voice[voice.length - 1];
		// If that file exists under AudioCacheManager.audioDir, the local path is played;
		// otherwise the URL is streamed.
		if(SdCardUtil.fileExists(AudioCacheManager.audioDir + fileName)) {
			holder.recordView.playAudio(item.getVoiceId(), AudioCacheManager.audioDir + fileName, null, null, null);
		} else {
			holder.recordView.playAudio(item.getVoiceId(), item.getVoiceUrl(), null, null, null);
		}
	}

}
