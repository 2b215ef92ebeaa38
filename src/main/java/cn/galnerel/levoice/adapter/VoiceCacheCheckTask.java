/*
 * Completion callback that checks whether every voice part of a production is cached locally. It
 * parses the item's voice list, and for each part checks the voice file and, when present, the
 * background music file under AudioCacheManager.audioDir. Only when every file exists does it act
 * on AppSettings.enabled: if the flag is on it opens the item in the host's editor, and if it is
 * off it only switches the flag on.
 */
package cn.galnerel.levoice.adapter;

import android.text.TextUtils;

import cn.galnerel.levoice.bean.AudioToJsonBean;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.config.AppSettings;
import cn.galnerel.levoice.service.CompleteCallback;
import cn.galnerel.levoice.audio.AudioCacheManager;

import com.velnovik.android.util.SdCardUtil;
import com.google.gson.Gson;

import java.util.List;

class VoiceCacheCheckTask implements CompleteCallback
{
	private final MarketDataBean marketData;

	VoiceCacheCheckTask(MyProductionAdapter adapter, MarketDataBean marketData)
	{
		host = adapter;
		this.marketData = marketData;
	}

	@Override
	public void onComplete()
	{
		// Separate JSON arrays joined by "]###[" are merged into one array; for example,
		// "[a]###[b]" becomes "[a,b]".
		String string = marketData.getVoicesall().replace("]###[", ",");
		Gson gson = new Gson();

		List<AudioToJsonBean> lists = null;

		lists = gson.fromJson(string, new VoiceCacheAudioListTypeToken(this).getType());

		// An empty or unparsable-to-null list ends the check without opening anything.
		if ((lists == null) || (lists.size() == 0))
			return;

		int nCount = lists.size();
		boolean hasCompleteVoice = true;

		// 只有全部语音文件都已缓存到本地才继续处理
		for (int i = 0; i < nCount; ++i)
		{
			// The loop does not stop at the first missing file; any miss clears hasCompleteVoice.
			if (!SdCardUtil.fileExists(AudioCacheManager.audioDir + lists.get(i).getLocalUrl()))
			{
				hasCompleteVoice = false;
			}
			// Background music is required only for parts that declare a music URL.
			if (!TextUtils.isEmpty(lists.get(i).getBgMusicUrl())
					&& !SdCardUtil.fileExists(AudioCacheManager.audioDir + lists.get(i).getBgLocalMusicUrl()))
			{
				hasCompleteVoice = false;
			}
		}
		if (hasCompleteVoice)
		{
			// When the flag is off, this completion only switches it on, and the editor opens on a
			// later completion.
			if (AppSettings.enabled)
			{
				this.host.openDIYEdit(this.marketData);
			} else
			{
				AppSettings.enabled = true;
			}
		}

	}

	final MyProductionAdapter host;
}
