/*
 * Binds production records to list rows and handles the row actions. getView reuses row views
 * through a tagged holder and gives each row fresh click listeners bound to its bean and position.
 * Voice play state is kept in one map keyed by voice URL and shared with every record view.
 * Opening the editor first downloads any voice or background file that is not cached. Draft
 * requests post to the server, and OffShelfCallback removes the row on success.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.DIYActivity;
import cn.galnerel.levoice.activity.MyProductionActivity;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.AudioPlayerUtil;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.bean.AudioToJsonBean;
import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.service.AudioTask;
import cn.galnerel.levoice.view.MarketRecordView;
import cn.galnerel.levoice.view.MaskImage;
import cn.galnerel.levoice.view.VoiceSettingDialog;

import com.velnovik.android.util.DateUtil;
import com.velnovik.android.util.DensityUtil;
import com.velnovik.android.util.SdCardUtil;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class MyProductionAdapter extends BaseListAdapter<MarketDataBean> {

	MyProductionActivity activity;
	/**
	 * 0 selects delete mode in the settings dialog; any other value selects remove mode.
	 */
	int manageType = 0;
	/**
	 * Most recent settings dialog, replaced on each "more" click and read by the draft action.
	 */
	VoiceSettingDialog menuDialog;

	private int selectedIndex;
	/**
	 * Shared with every record view, so a voice's play status survives row recycling and
	 * rebinding.
	 */
	private Map<String, AudioStatus> audioStatusMap = new HashMap<String, AudioStatus>();

	public MyProductionAdapter(Context context, MyProductionActivity activity) {
		super(context);

		this.activity = activity;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MarketItemViewHolder holder;
		// A row is inflated only when no recycled view is passed in; otherwise the holder tagged
		// on that view is reused.
		if (convertView == null) {

			holder = new MarketItemViewHolder();
			convertView = View.inflate(context, R.layout.lv_myproduction_item,
					null);
			holder.topLeftLayout = (RelativeLayout) convertView
					.findViewById(R.id.myProduction_list_itemBgRl);
			holder.topRightLayout = (RelativeLayout) convertView
					.findViewById(R.id.lv_productionItemInroomRl);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.myProductionItemBgIv);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.myProduction_list_titleName);
			holder.avatarView = (MaskImage) convertView
					.findViewById(R.id.myProduction_list_avatarIv);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.myProduction_list_dateTv);
			holder.durationView = (TextView) convertView
					.findViewById(R.id.myProduction_list_coinTv);

			holder.bottomLeftLayout = (RelativeLayout) convertView
					.findViewById(R.id.myProduction_bottom_shareRl);
			holder.bottomMidLayout = (RelativeLayout) convertView
					.findViewById(R.id.myProduction_bottom_settingRl);
			holder.bottomRightLayout = (RelativeLayout) convertView
					.findViewById(R.id.myProduction_bottom_praiseRl);

			holder.leftCountView = (TextView) convertView
					.findViewById(R.id.myProduction_bottom_shareTv);
			holder.rightCountView = (TextView) convertView
					.findViewById(R.id.myProduction_bottom_praiseTv);

			holder.recordView = (MarketRecordView) convertView
					.findViewById(R.id.myProduction_list_rv);

			convertView.setTag(holder);
		} else {
			holder = (MarketItemViewHolder) convertView.getTag();
		}

		MarketDataBean bean = getItem(position);

		if (bean != null) {
			String hhpb = bean.getHhpb();
			// Any value other than "0" is shown with a 20dp coin icon; "0" hides the field.
			if (!"0".equals(hhpb)) {
				Drawable coinDrawable = context.getResources().getDrawable(
						R.drawable.lv_coin_icon);
				coinDrawable.setBounds(0, 0, DensityUtil.dpToPx(context, 20.0F),
						DensityUtil.dpToPx(context, 20.0F));
				holder.durationView.setCompoundDrawables(null, null,
						coinDrawable, null);
				holder.durationView.setText(hhpb);
				holder.durationView.setVisibility(View.VISIBLE);
			} else {
				holder.durationView.setVisibility(View.GONE);
			}
			// Progress is reset because a recycled view may still show another item's playback
			// progress.
			holder.recordView.setProgress(0);
			holder.recordView.setMaskImage(holder.avatarView);
			// Rows without a voice URL hide the record view and clear the listeners left by a
			// previous item.
			if (!TextUtils.isEmpty(bean.getVoiceUrl())) {
				holder.recordView.setVisibility(View.VISIBLE);
				holder.recordView
						.setPlayListener(new RefreshCallback(this));
				setupRecordView(bean.getVoiceUrl(), holder.recordView,
						bean.getVoiceId(), bean.getDuration(),
						bean.getHhpid(), 0);
				holder.topLeftLayout.setOnClickListener(new ProductionVoicePlayClickListener(this, holder, bean));
			} else {
				holder.recordView.setVisibility(View.GONE);
				holder.recordView.setPlayListener(null);
				holder.topLeftLayout.setOnClickListener(null);
			}

			holder.titleView.setText(bean.getTitle());
			// createtime must parse as a long, or the NumberFormatException escapes getView.
			holder.subtitleView.setText(DateUtil.formatRelative(Long
					.parseLong(bean.getCreatetime())));
			holder.leftCountView.setText(bean.getShare());
			holder.rightCountView.setText(bean.getPraise());

			// The unselected praise icon is set first because a recycled row may still show the
			// selected one; it is replaced only when is_praise is "1".
			Drawable leftDrawable = context.getResources().getDrawable(
					R.drawable.lv_praise_btn);
			leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
					leftDrawable.getMinimumHeight());
			holder.rightCountView.setCompoundDrawables(leftDrawable, null,
					null, null);
			if ("1".equals(bean.getIs_praise())) {
				Drawable rightDrawable = context.getResources().getDrawable(
						R.drawable.lv_praise_btn_s);
				rightDrawable.setBounds(0, 0,
						rightDrawable.getMinimumWidth(),
						rightDrawable.getMinimumHeight());
				holder.rightCountView.setCompoundDrawables(rightDrawable, null,
						null, null);
			}

			imageLoader
					.displayImage(bean.getPictures(), new ImageViewAware(
							holder.iconView, false), marketOptions);
			imageLoader.displayImage(bean.getHeadimg(), new ImageViewAware(
					holder.avatarView, false), avatarOptions);

			holder.bottomLeftLayout
					.setOnClickListener(new ProductionShareClickListener(this, position, bean)); // 分享
			holder.bottomMidLayout
					.setOnClickListener(new MoreClickListener(this, bean, position)); // 设置

			holder.bottomRightLayout
					.setOnClickListener(new ProductionPraiseClickListener(this, bean, position));

			holder.avatarView.setOnClickListener(new ProductionAvatarClickListener(this, bean));

			// Rows with state "2" hide the enter-room area; any other state shows it.
			holder.topRightLayout.setVisibility(View.VISIBLE);
			if ("2".equals(bean.getState())) {// state=2 未上架
				holder.topRightLayout.setVisibility(View.GONE);
			} else {
				holder.topRightLayout.setVisibility(View.VISIBLE);
			}
			holder.topRightLayout.setOnClickListener(new ProductionEnterRoomClickListener(this, bean));

		}

		return convertView;
	}

	/**
	 * The first time a URL is seen it is registered as NOT_PLAY; later calls keep whatever status
	 * the map already holds.
	 */
	private void setupRecordView(String voiceUrl, MarketRecordView recordView,
			String musicId, String duration, String userHhp, int groupId) {
		recordView.setAudioStatusMap(audioStatusMap);

		if (audioStatusMap != null && !audioStatusMap.containsKey(voiceUrl)) {
			AudioStatus audioStatus = AudioStatus.NOT_PLAY;
			audioStatusMap.put(voiceUrl, audioStatus);
		}
		recordView.applyStatus(audioStatusMap.get(voiceUrl));
		recordView.bindClickListener(musicId, voiceUrl, null, null, null);
		recordView.setDuration(duration);
		// duration must be a numeric string or empty; like openDIYEdit, empty maps to 0.
		recordView.updateAudioWidth(context,
				TextUtils.isEmpty(duration) ? 0 : Integer.parseInt(duration));
	}

	String getLocalVoicePath(String url) {
		String startPath = AudioCacheManager.audioDir;
		String bg_music_localUrl = url.substring(url.lastIndexOf("/") + 1,
				url.length());
		String sysc_localPath = startPath + bg_music_localUrl;
		File filePath = new File(sysc_localPath);
		if (!filePath.exists()) {
			return "";
		}
		return sysc_localPath;
	}

	/**
	 * voicesall holds JSON arrays joined by "]###["; replacing that with "," merges them into one
	 * array, e.g. "[{a}]###[{b}]" becomes "[{a},{b}]". An entry without an audio URL shows an
	 * error toast and stops the whole check. Each missing voice or background file starts its own
	 * download. The editor opens here only if nothing was missing. A null or empty list does
	 * nothing.
	 */
	public void checkAndDownloadVoices(MarketDataBean bean) {
		String voicall = bean.getVoicesall().replace("]###[", ",");
		Gson gson = new Gson();
		List<AudioToJsonBean> audioBean = gson.fromJson(voicall,
				new VoiceListTypeToken(this).getType());
		if (audioBean != null && audioBean.size() != 0) {
			boolean needDownload = false;
			for (int i = 0; i < audioBean.size(); i++) {
				if (!TextUtils.isEmpty(audioBean.get(i).getAudioUrl())) {
					// 判断本地是否存在
					if (!SdCardUtil
							.fileExists(AudioCacheManager.audioDir
									+ audioBean.get(i).getLocalUrl())) {
						needDownload = true;
						downloadVoice(audioBean.get(i).getAudioUrl(),
								audioBean.get(i).getLocalUrl(), bean);
					}
					// Background music is checked only for entries that have an audio URL.
					if (!TextUtils.isEmpty(audioBean.get(i).getBgMusicUrl())) {
						if (!SdCardUtil
								.fileExists(AudioCacheManager.audioDir
										+ audioBean.get(i)
												.getBgLocalMusicUrl())) {
							needDownload = true;
							downloadVoice(audioBean.get(i).getBgMusicUrl(),
									audioBean.get(i).getBgLocalMusicUrl(), bean);
						}
					}
				} else {
					// 数据错误
					ToastHelper.show(context, "数据错误");
					return;
				}
			}
			if (!needDownload) {
				openDIYEdit(bean);
			}
		}
	}

	/**
	 * Overwritten by each new download, so only the latest task is referenced.
	 */
	AudioTask downloadTask;

	/**
	 * Toasts are turned off for these downloads; VoiceCacheCheckTask receives the bean when one of
	 * them completes.
	 */
	private void downloadVoice(String voice_pic, String localUrl,
			MarketDataBean bean) {
		downloadTask = (AudioTask) new AudioTask(context, voice_pic,
				localUrl, "DIY")
				.execute();
		downloadTask.setShowToast(false);
		downloadTask
				.setCompleteCallback(new VoiceCacheCheckTask(this, bean));
	}

	public void setManageType(int manageType) {
		this.manageType = manageType;
	}

	/**
	 * Playback is stopped before the editor opens. localUrl is "" when the voice is not cached.
	 */
	void openDIYEdit(MarketDataBean bean) {
		if (AudioPlayerUtil.getInstance(context).isPlaying()) {
			AudioPlayerUtil.getInstance(context).stop();
		}
		String localUrl = getLocalVoicePath(bean.getVoiceUrl());
		Bundle bund = new Bundle();
		DIYBean diyBean = new DIYBean();
		diyBean.setAudioUrl(bean.getVoiceUrl());
		// An empty duration maps to 0; any other value must parse as an int.
		if (bean.getDuration().isEmpty()) {
			diyBean.setAudioDuration(0);
		} else {
			diyBean.setAudioDuration(Integer.parseInt(bean.getDuration()));
		}
		diyBean.setLocalUrl(localUrl);
		diyBean.setWhich(0);
		bund.putSerializable("Pandect", diyBean);
		bund.putString("voicesAll", bean.getVoicesall());
		bund.putSerializable("DIY_EDIT", bean);
		bund.putString("voiceType", "voiceTypeEdit");
		Intent intent = new Intent(context, DIYActivity.class);
		// CLEAR_TOP brings an existing DIYActivity to the top, closing the activities above it,
		// instead of stacking another one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bund);
		context.startActivity(intent);
	}

	/**
	 * 草稿
	 * 
	 * @param position
	 */
	final void requestDraft(String voiceId, int position) {
		// Sends the user token and voice id. On status "1" the callback removes the row at
		// position.
		RequestParamsBuilder builder = new RequestParamsBuilder();
		builder.addParam("hhptoken", settings.getUserToken());
		builder.addParam("Id", voiceId);
		cacheManager.post("http://app-server.example/index.php?m=app&c=market&a=draft", builder,
				new OffShelfCallback(this, "MyProductionAdapter", context, true, position));
	}

}
