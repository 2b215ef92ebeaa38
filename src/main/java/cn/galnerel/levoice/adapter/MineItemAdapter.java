/*
 * Shows the user's own voice entries as rows with a background picture, masked avatar, title and
 * playback view. Each bind resets the playback view and points it at the cached audio file if one
 * exists for the URL's file name, otherwise at the URL itself. One map, shared by all rows, keeps
 * the play state of every source, and a playback callback refreshes the whole list.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.view.MarketRecordView;
import cn.galnerel.levoice.view.MaskImage;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.velnovik.android.util.SdCardUtil;

import java.util.HashMap;
import java.util.Map;

public class MineItemAdapter extends BaseListAdapter<MarketDataBean>{
	
	/**
	 * Play state per audio source, keyed by the exact string bound, so a cached path and its
	 * remote URL are separate entries; the map outlives recycled rows.
	 */
	private Map<String, AudioStatus> audioStatusMap = new HashMap<String, AudioStatus>();
	
	public MineItemAdapter(Context context) {
		super(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MineItemViewHolder holder;
		
		if (convertView == null) {
			holder = new MineItemViewHolder();
			convertView = View.inflate(context, R.layout.lv_mine_item, null);
			holder.bgIv = (ImageView) convertView.findViewById(R.id.lv_mineItemBgIv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.lv_mineItemTitleName);
			holder.avatarIv = (MaskImage) convertView.findViewById(R.id.lv_mineItemAvatarIv);		
			holder.recordView = (MarketRecordView) convertView.findViewById(R.id.lv_mineItemRecordView);
			convertView.setTag(holder);
		} else {
			holder = (MineItemViewHolder) convertView.getTag();
		}
		
		final MarketDataBean data = this.getItem(position);
		if (data != null) {
			holder.titleTv.setText(data.getTitle());
			
			imageLoader.displayImage(data.getPictures(), new ImageViewAware(holder.bgIv, false), marketOptions);
			imageLoader.displayImage(data.getHeadimg(), new ImageViewAware(holder.avatarIv, false), avatarOptions);
			
			// Progress is reset because the view may still show a different row's playback.
			holder.recordView.setProgress(0);
			holder.recordView.setMaskImage(holder.avatarIv);
			
			if(!TextUtils.isEmpty(data.getVoiceUrl())) {
				// The last path segment is the cache file name, e.g. "a/b/v9.amr" gives "v9.amr",
				// which is looked up under the audio cache directory.
				String[] voice = data.getVoiceUrl().split("/");
				String fileName = voice[voice.length - 1];
				holder.recordView.setPlayListener(new MineAdapterListener(this));
				
				// play the cached file when it has already been downloaded
				if(SdCardUtil.fileExists(AudioCacheManager.audioDir + fileName)) {
					bindRecordView(AudioCacheManager.audioDir + fileName, 
							holder.recordView, data.getVoiceId(), data.getDuration(), data.getHhpid(), 0);
				} else {
					bindRecordView(data.getVoiceUrl(), holder.recordView, data.getVoiceId(), data.getDuration(), data.getHhpid(), 0);
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Gives the view the shared map, stores NOT_PLAY for a source seen for the first time, then
	 * applies the stored state so a recycled row shows the state of its own audio.
	 */
	private void bindRecordView(String voiceUrl, MarketRecordView recordView,
			String voiceId, String time, String hhpid, int position) {
		recordView.setAudioStatusMap(audioStatusMap);
		if(audioStatusMap != null && !audioStatusMap.containsKey(voiceUrl)) {
			audioStatusMap.put(voiceUrl, AudioStatus.NOT_PLAY);
		}
		recordView.applyStatus(audioStatusMap.get(voiceUrl));
		recordView.bindClickListener(voiceId, voiceUrl, null, null, null);
		recordView.setDuration(time);
		// time must be a decimal integer string; parseInt throws on anything else, empty text
		// included.
		recordView.updateAudioWidth(context, Integer.parseInt(time));
	}

}
