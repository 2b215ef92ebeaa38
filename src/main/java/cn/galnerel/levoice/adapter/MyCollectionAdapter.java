/*
 * Shows the user's collected voice entries as rows with a background, avatar, title, relative
 * date, coin count, share and praise counts, and a playback view. Every bind creates new click
 * listeners for share, settings, praise, avatar and the row itself, so each one holds the current
 * item and position. The settings flow uses package fields here: SettingClickListener stores its
 * dialog in dialog, and the dialog's callback stores any AudioTask it starts in downloadTask.
 * getLocalVoicePath maps a voice URL to its cached file.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.MyCollectionActivity;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.service.AudioTask;
import cn.galnerel.levoice.view.MarketRecordView;
import cn.galnerel.levoice.view.MaskImage;
import cn.galnerel.levoice.view.VoiceSettingDialog;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.velnovik.android.util.DateUtil;
import com.velnovik.android.util.DensityUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyCollectionAdapter extends BaseListAdapter<MarketDataBean> {

	/**
	 * Play state per bound voice URL, shared by all rows and kept across view recycling.
	 */
	private Map<String, AudioStatus> audioStatusMap = new HashMap<String, AudioStatus>();
	
	/**
	 * Holds the latest AudioTask started from a settings dialog; a DownloadListener is attached to
	 * it when the voice must be fetched first.
	 */
	AudioTask downloadTask;
	VoiceSettingDialog dialog;
	
	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	private int selectedPosition;
	
	MyCollectionActivity activity;
	
	public MyCollectionAdapter(Context context, MyCollectionActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyCollectionViewHolder holder;
		if (convertView == null) {
			holder = new MyCollectionViewHolder();
			convertView = View.inflate(context, R.layout.lv_mycollection_item, null);
			holder.bgLayout = (RelativeLayout) convertView.findViewById(R.id.myCollection_list_itemBgRl);
			holder.bgIv = (ImageView) convertView.findViewById(R.id.myCollectionItemBgIv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.myCollection_list_titleName);
			holder.avatarIv = (MaskImage) convertView.findViewById(R.id.myCollection_list_avatarIv);
			holder.dateTv = (TextView) convertView.findViewById(R.id.myCollection_list_dateTv);
			holder.coinTv = (TextView) convertView.findViewById(R.id.myCollection_list_coinTv);
			holder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.myCollection_bottom_shareRl);
			holder.settingLayout = (RelativeLayout) convertView.findViewById(R.id.myCollection_bottom_settingRl);
			holder.praiseLayout = (RelativeLayout) convertView.findViewById(R.id.myCollection_bottom_praiseRl);
			holder.shareTv = (TextView) convertView.findViewById(R.id.myCollection_bottom_shareTv);
			holder.praiseTv = (TextView) convertView.findViewById(R.id.myCollection_bottom_praiseTv);
			holder.recordView = (MarketRecordView) convertView.findViewById(R.id.myCollection_list_rv);
			convertView.setTag(holder);
		} else {
			holder = (MyCollectionViewHolder) convertView.getTag();
		}
		
		final MarketDataBean data = this.getItem(position);
		if (data != null) {
			String hhpb = data.getHhpb();
			// Any value other than "0", null included, shows the count with a coin icon on its
			// right; "0" hides the view.
			if (!"0".equals(hhpb)) {
				Drawable drawable = context.getResources().getDrawable(R.drawable.lv_coin_icon);
				// setCompoundDrawables draws with the drawable's own bounds, so the icon is first
				// sized to a 20dp square in pixels.
				drawable.setBounds(0, 0, DensityUtil.dpToPx(context, 20), DensityUtil.dpToPx(context, 20));
				holder.coinTv.setCompoundDrawables(null, null, drawable, null);
				holder.coinTv.setText(hhpb);
				holder.coinTv.setVisibility(View.VISIBLE);
			} else {
				holder.coinTv.setVisibility(View.GONE);
			}
			
			// Reset because the reused view may still show another row's progress.
			holder.recordView.setProgress(0);
			holder.recordView.setMaskImage(holder.avatarIv);
			
			if (!TextUtils.isEmpty(data.getVoiceUrl())) {
				
				holder.recordView.setVisibility(View.VISIBLE);
				holder.recordView.setPlayListener(new MyCollectionAdapterListener(this));
				
				// Always binds the remote URL; the cached file is chosen only at click time in
				// CollectionItemClickListener.
				bindRecordView(data.getVoiceUrl(), holder.recordView, data.getVoiceId(), data.getDuration(), data.getHhpid(), 0);
				
				// Replaced at the end of getView by CollectionItemClickListener, so this listener never
				// receives clicks.
				holder.bgLayout.setOnClickListener(new CollectionPlayVoiceClickListener(this, holder, data));
			} else {
				holder.recordView.setVisibility(View.GONE);
			}

			holder.titleTv.setText(data.getTitle());
			
			// createtime must be a decimal long string; parseLong throws on empty or non-numeric
			// text.
			holder.dateTv.setText(DateUtil.formatRelative(Long.parseLong(data.getCreatetime())));
			
			holder.shareTv.setText(data.getShare());
			holder.praiseTv.setText(data.getPraise());
			// The unpraised icon is set first and replaced only when is_praise is "1", so a
			// recycled row never keeps the previous item's praised icon.
			Drawable drawable = context.getResources().getDrawable(R.drawable.lv_praise_btn);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.praiseTv.setCompoundDrawables(drawable, null, null, null);
			if("1".equals(data.getIs_praise())) {
				drawable = context.getResources().getDrawable(R.drawable.lv_praise_btn_s);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.praiseTv.setCompoundDrawables(drawable, null, null, null);
			}
			
			imageLoader.displayImage(data.getPictures(), new ImageViewAware(holder.bgIv, false), marketOptions);
			imageLoader.displayImage(data.getHeadimg(), new ImageViewAware(holder.avatarIv, false), avatarOptions);

			// These listeners are rebuilt on every bind, so each holds this row's item and
			// position, not those of the row the view showed before.
			holder.shareLayout.setOnClickListener(new CollectionShareClickListener(this, position, data));
			
			holder.settingLayout.setOnClickListener(new SettingClickListener(this, data));
			
			holder.praiseLayout.setOnClickListener(new CollectionPraiseClickListener(this, data, position));
			
			holder.avatarIv.setOnClickListener(new CollectionAvatarClickListener(this, data));
			
			holder.bgLayout.setOnClickListener(new CollectionItemClickListener(this, data, holder));
		}

		return convertView;
	}
	
	private void bindRecordView(String voiceUrl, MarketRecordView recordView,
			String voiceId, String time, String hhpid, int position) {
		// Gives the view the shared map, stores NOT_PLAY for an unseen URL, then applies the
		// stored state to the reused view.
		recordView.setAudioStatusMap(audioStatusMap);
		if(audioStatusMap != null && !audioStatusMap.containsKey(voiceUrl)) {
			audioStatusMap.put(voiceUrl, AudioStatus.NOT_PLAY);
		}
		recordView.applyStatus(audioStatusMap.get(voiceUrl));
		recordView.bindClickListener(voiceId, voiceUrl, null, null, null);
		recordView.setDuration(time);
		// An empty duration gives width 0; other non-numeric text still makes parseInt throw.
		recordView.updateAudioWidth(context, TextUtils.isEmpty(time) ? 0 : Integer.parseInt(time));
	}
	
	// returns the cached file path of the voice, or "" when it is not downloaded
	String getLocalVoicePath(String voiceUrl) {
		// Takes the text after the last slash, or the whole string when there is none because
		// lastIndexOf returns -1; e.g. "x/y/v1.amr" checks audioDir + "v1.amr". voiceUrl must be
		// non-null.
		String fileName = voiceUrl.substring(voiceUrl.lastIndexOf("/") + 1, voiceUrl.length());
		String localPath = AudioCacheManager.audioDir + fileName;
		File localFile = new File(localPath);
		if (!localFile.exists()) {
			return "";
		}
		return localPath;
	}

}
