/*
 * Binds the list of another user's works. Each row shows a cover, avatar, title, share, collect
 * and praise counts, and an optional coin price. Voice playback state lives in one URL-keyed map
 * shared by every MarketRecordView, so a recycled row still shows the right state. Per-row
 * listeners open the share screen, open the collect or cancel-collect dialogs, and send praise
 * requests; the share listener records its row in selectedPosition.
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
import cn.galnerel.levoice.activity.OtherCenterActivity;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.service.AudioTask;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.MarketRecordView;
import cn.galnerel.levoice.view.MaskImage;
import cn.galnerel.levoice.view.VoiceSettingDialog;

import com.velnovik.android.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class OtherCenterAdapter extends BaseListAdapter<MarketDataBean>
{
	/**
	 * 上次播放音频的状态，Map的key为音频的url
	 */
	private Map<String, AudioStatus> audioStatusMap = new HashMap<String, AudioStatus>();

	/**
	 * Reassigned with a fresh coin drawable for each row that shows a price.
	 */
	private Drawable coinDrawable;

	/**
	 * Set by the share listener to the row being shared; the adapter itself never reads it.
	 */
	private int selectedPosition;

	OtherCenterActivity activity;

	public int getSelectedPosition()
	{
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition)
	{
		this.selectedPosition = selectedPosition;
	}

	AudioTask audioPlayer;

	public OtherCenterAdapter(Context context, OtherCenterActivity otherCenterActivity)
	{
		super(context);
		this.activity = otherCenterActivity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		OtherCenterViewHolder holder;

		if (convertView == null)
		{
			holder = new OtherCenterViewHolder();
			convertView = View.inflate(context, R.layout.lv_other_center_item, null);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.lv_other_center_itemBgRl);
			holder.nameView = (TextView) convertView.findViewById(R.id.lv_other_center_titleName);
			holder.avatarView = (MaskImage) convertView.findViewById(R.id.lv_other_center_avatarIv);
			holder.dateView = (TextView) convertView.findViewById(R.id.lv_other_center_bottom_shareTv);
			holder.countView = (TextView) convertView
					.findViewById(R.id.lv_other_center_bottom_collectTv);
			holder.praiseView = (TextView) convertView.findViewById(R.id.lv_other_center_bottom_praiseTv);
			holder.iconView = (ImageView) convertView.findViewById(R.id.lv_other_center_itemBgIv);
			holder.textView = (TextView) convertView.findViewById(R.id.lv_other_cneter_hhpb_tv);
			holder.recordView = (MarketRecordView) convertView.findViewById(R.id.lv_other_center_list_rv);
			holder.imageView=(ImageView) convertView.findViewById(R.id.center_bottom_voiceSettingIv);
			holder.bottomLayout=(RelativeLayout) convertView
					.findViewById(R.id.lv_other_center_bottom_collectRl);
			convertView.setTag(holder);
		} else
		{
			holder = (OtherCenterViewHolder) convertView.getTag();
		}
		final MarketDataBean bean = getItem(position);
		// A null item leaves the recycled view's previous content in place.
		if (null != bean)
		{
			imageLoader.displayImage(bean.getPictures(), new ImageViewAware(holder.iconView, false),
					marketOptions);
			imageLoader.displayImage(bean.getHeadimg(), new ImageViewAware(holder.avatarView, false),
					avatarOptions);
			// 播放音乐
			holder.recordView.setProgress(0);
			holder.recordView.setMaskImage(holder.avatarView);
			// Rows without a voice URL get no play listener, status binding or root click handler.
			if (!TextUtils.isEmpty(bean.getVoiceUrl()))
			{
				holder.recordView.setPlayListener(new OtherCenterVoiceListener(this));
				bindVoiceRecord(bean.getVoiceUrl(), holder.recordView, bean.getVoiceId(),
						bean.getDuration(), bean.getHhpid(), 0);
				// Clicking anywhere on the row plays the voice, the same as tapping the record
				// view.
				holder.rootLayout.setOnClickListener(new OtherCenterVoiceClickListener(this, holder, bean));
			}

			// 设置是否赞过
			Drawable leftDrawable = context.getResources().getDrawable(R.drawable.lv_praise_btn);
			// The unpraised icon is applied first and replaced only when is_praise is "1", because
			// a recycled row may still show the praised icon.
			leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
			holder.praiseView.setCompoundDrawables(leftDrawable, null, null, null);
			if ("1".equals(bean.getIs_praise()))
			{
				// 已经点赞了

				leftDrawable = context.getResources().getDrawable(R.drawable.lv_praise_btn_s);
				leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
						leftDrawable.getMinimumHeight());
				holder.praiseView.setCompoundDrawables(leftDrawable, null, null, null);
			}
			// Visibility is reset to show the collect count, then swapped to the settings icon
			// when is_collect is "1", for the same recycling reason.
			holder.imageView.setVisibility(View.GONE);
			holder.countView.setVisibility(View.VISIBLE);
			leftDrawable = context.getResources().getDrawable(R.drawable.lv_collect_btn_seletor);
			leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
					leftDrawable.getMinimumHeight());
			holder.countView.setCompoundDrawables(leftDrawable, null, null, null);
			if ("1".equals(bean.getIs_collect()))
			{
				// 已经收藏了 需要改变底部右侧的图标
				holder.imageView.setImageDrawable(
						context.getResources().getDrawable(R.drawable.lv_voice_setting_seletor));
				holder.imageView.setVisibility(View.VISIBLE);
				holder.countView.setVisibility(View.GONE);
			}

			holder.nameView.setText(bean.getTitle());
			holder.dateView.setText(bean.getShare());
			holder.countView.setText(bean.getCollect());
			holder.praiseView.setText(bean.getPraise());
			// A price of "0" hides the coin label. Any other value shows it with a 20dp coin icon
			// on the right, for example "5" followed by the icon.
			if ("0".equals(bean.getHhpb()))
			{
				holder.textView.setVisibility(View.GONE);
			} else
			{
				holder.textView.setVisibility(View.VISIBLE);
				holder.textView.setText(bean.getHhpb());// 显示奖励金币数目
				coinDrawable = context.getResources().getDrawable(R.drawable.lv_coin_icon);
				coinDrawable.setBounds(0, 0, DensityUtil.dpToPx(context, 20.0F), DensityUtil.dpToPx(context, 20.0F));
				holder.textView.setCompoundDrawables(null, null, coinDrawable, null);
			}
			// All three bottom listeners are rebuilt per bind with this row's bean and position.
			holder.dateView.setOnClickListener(new OtherCenterShareClickListener(this, position, bean));
			holder.bottomLayout.setOnClickListener(new OtherCenterCollectClickListener(this, bean, position));
			holder.praiseView.setOnClickListener(new OtherCenterPraiseClickListener(this, bean, position));

		}
		return convertView;
	}

	/**
	 * 显示收藏对话框
	 * 
	 * @param audioId 作品id
	 * @param roomId 房间id
	 * @param hhpb 需要支付的金币数
	 * @param position 位置
	 */
	public void showCollectDialog(final String audioId, final String roomId, String hhpb,
			final int position)
	{
		final LoginPromptDialog dialog = new LoginPromptDialog(context);
		// With hhpb "0" the no-coin prompt is used. Otherwise the with-coin prompt is followed by
		// the amount, so "5" gives that prompt and then "5个币哦!".
		dialog.setContentText(
				"0".equals(hhpb) ? context.getResources().getString(R.string.lv_collection_titleNoCoin)
						: context.getResources().getString(R.string.lv_collection_titleWithCoin) + hhpb
								+ "个币哦!");
		dialog.setLeftText(context.getResources().getString(R.string.lv_cancleBtn));
		dialog.setRightText(context.getResources().getString(R.string.lv_okBtn));
		dialog.show();
		// Listeners are attached after show(); the right button carries audioId, roomId and
		// position to the confirm handler.
		dialog.setLeftClickListener(new DialogDismissListener(this, dialog));
		dialog.setRightClickListener(new OtherCenterCollectConfirmListener(this, dialog, audioId, roomId, position));
	}

	private void bindVoiceRecord(String url, MarketRecordView recordView, String voiceId, String duration,
			String author, int position)
	{
		// The record view shares the adapter's map, so status changes it makes are seen by every
		// row with the same URL.
		recordView.setAudioStatusMap(audioStatusMap);
		// The first bind of a URL records NOT_PLAY; later binds keep whatever status playback left
		// there.
		if (audioStatusMap != null && !audioStatusMap.containsKey(url))
		{
			AudioStatus status = AudioStatus.NOT_PLAY;
			audioStatusMap.put(url, status);
		}
		recordView.applyStatus(audioStatusMap.get(url));
		recordView.bindClickListener(voiceId, url, null, null, null);
		recordView.setDuration(duration);
		// duration must be a decimal integer string, since parseInt throws otherwise; the same
		// value sizes the audio bar.
		recordView.updateAudioWidth(context, Integer.parseInt(duration));
	}

	/**
	 * 取消收藏对话框
	 * 
	 * @param item 当前item的数据
	 * @param isPrivate 是否是私有的
	 */
	final void showCancelCollectDialog(final MarketDataBean item, boolean isPrivate)
	{
		VoiceSettingDialog voiceSettingDialog = new VoiceSettingDialog(context);
		// isPrivate controls whether the re-edit option is visible; the collect click listener
		// passes false.
		voiceSettingDialog.setReeditVisible(isPrivate);
		voiceSettingDialog.show();
		voiceSettingDialog.setCallback(new VoiceChoiceListener(this, item));
	}
}
