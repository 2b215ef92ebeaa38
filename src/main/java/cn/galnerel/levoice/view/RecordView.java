package cn.galnerel.levoice.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.AudioPlayerUtil;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.bean.ChatGroupMessage;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.bean.ChatPMMessage;
import cn.galnerel.levoice.db.DBUtil;
import com.velnovik.android.util.BitmapUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 自定义-----录音播放相关界面 (适用于左边)
 */
public class RecordView extends RelativeLayout {

	/**
	 * Left-hand (received) voice bubble with an unread marker. Listening to a message marks it
	 * read and saves it through the markXxxRead methods.
	 */
	Context context;
	/*** 内容布局 */
	private RelativeLayout contentLayout;

	private RelativeLayout audioLayout;
	private ImageView unreadIcon;
	private ImageView playIcon;
	private TextView durationText;
	private ProgressBar recordProgress;
	private ProgressBar loadingProgress;

	private AnimationDrawable frameAnimation;
	private SpUtil spUtil;

	Map<String, AudioStatus> audioStatusMap = new HashMap<String, AudioStatus>();
	boolean playing = false;
	/**
	 * Chooses between the two icon sets in showIdle and showPlaying, and decides whether PREPARE
	 * shows the spinner.
	 */
	private boolean defaultBackground = true;
	RecordStateCallback playListener;
	/**
	 * 语音父布局
	 */
	private RelativeLayout audioParentLayout;
	protected AudioPlayerUtil audioPlayer;

	public RecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Lookups are skipped in the layout editor, so the child view fields stay null there.
		if (!isInEditMode()) {
			contentLayout = (RelativeLayout) View.inflate(context,
					R.layout.record_view_layout, null);
			addView(contentLayout);
			audioParentLayout = (RelativeLayout) contentLayout
					.findViewById(R.id.audioParentRl);
			audioLayout = (RelativeLayout) contentLayout
					.findViewById(R.id.audioRl);
			unreadIcon = (ImageView) contentLayout.findViewById(R.id.unreadIv);
			playIcon = (ImageView) contentLayout.findViewById(R.id.playIv);
			durationText = (TextView) contentLayout
					.findViewById(R.id.audioDurationTv);
			recordProgress = (ProgressBar) contentLayout
					.findViewById(R.id.right_recordProgress);
			loadingProgress = (ProgressBar) contentLayout
					.findViewById(R.id.audio_left_progress);

			// Runs after the lookups because init sets the image on unreadIcon.
			init(context);
		}
	}

	public RecordView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	public RecordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context);
	}

	public void setAudioStatusMap(Map<String, AudioStatus> audioStatusMap) {
		this.audioStatusMap = audioStatusMap;
	}

	public void setPlayListener(RecordStateCallback listener) {
		this.playListener = listener;
	}

	private void init(Context context) {
		audioPlayer = AudioPlayerUtil.getInstance(context);
		spUtil = SpUtil.getInstance(context);
		unreadIcon.setImageDrawable(BitmapUtil.getResourceDrawable(context,
				R.drawable.hh_new_message_icon));
	}

	/**
	 * 设置默认背景
	 */
	public void setBackgroundStyle(int style) {
		// Style 1 is the custom bubble with its own icon. Any other value restores the default
		// bubble and icon. Call this before playback so showIdle restores the matching icon.
		if (1 == style) {
			defaultBackground = false;
			playIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.lv_audio_left_three));
			audioLayout.setBackgroundResource(R.drawable.lv_chat_left_diy_bg_selector);
		} else {
			defaultBackground = true;
			audioLayout.setBackgroundResource(R.drawable.lv_chat_left_bg_selector);
			playIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.lv_audio_other_left_three));
		}
	}

	/**
	 * 根据时间长短计算出实时宽度
	 * 
	 * @param context
	 * @param screenWidth
	 */
	public void updateAudioWidth(Context context, final int screenWidth,
			boolean forLeft) {
		// The forLeft argument is ignored; left-side sizing (true) is always used.
		audioPlayer.adjustLayout(true, audioParentLayout, audioLayout,
				screenWidth, context);
	}

	/**
	 * 设置显示时长(单位 ：秒)
	 * 
	 * @param duration
	 */
	public void setDuration(String duration) {
		durationText.setText(duration + "''");
	}

	/**
	 * 播放私聊语音
	 * 
	 * @param phone
	 */
	public void bindClickListener(final String recordUrl,final String recordPath,
			final String phone, final ChatMessage item,
			final ChatPMMessage pmItem, final ChatGroupMessage groupItem) {
		audioLayout.setOnClickListener(new RecordViewClickListener(this, recordUrl,
				pmItem, item, groupItem, phone, recordPath));
	}

	/**
	 * 将指定记录的声音状态重置为AudioStatus.NOT_PLAY。
	 */
	public static void resetStatusFor(Map<String, AudioStatus> map,
			String phone) {
		for (Iterator<String> iter = map.keySet().iterator(); iter.hasNext();) {
			String itemKey = iter.next();
			if (itemKey.equals(phone))
				map.put(phone, AudioStatus.NOT_PLAY);
		}
	}

	/**
	 * The order matters: the time gap is measured against the previous last-chat time, then that
	 * time is overwritten, then the item is saved. Reversing the last two would make every gap
	 * zero. Example: with a stored time of 0 and a message time of 120001 ms, the gap exceeds
	 * 120000, so the time is shown. At exactly 120000 it is not.
	 */
	ChatPMMessage markPrivateMessageRead(ChatPMMessage item) {
		item.setMsgDirect(1);
		// 标记为已读
		item.setIsRead("1");
		// 显示时间
		if (item.getMsgTime() - spUtil.getLastChatTime() > (2 * 60 * 1000)) {
			item.setIsShowTime("true");
		} else {
			item.setIsShowTime("false");
		}
		// 记录最后一条消息的时间
		spUtil.setLastChatTime(item.getMsgTime());

		DBUtil.addPMChatItem(context, item);
		return item;
	}

	/**
	 * Same steps as markPrivateMessageRead, but saved to the group chat table.
	 */
	ChatGroupMessage markGroupMessageRead(ChatGroupMessage item) {
		item.setMsgDirect(1);
		// 标记为已读
		item.setIsRead("1");
		// 显示时间
		if (item.getMsgTime() - spUtil.getLastChatTime() > (2 * 60 * 1000)) {
			item.setIsShowTime("true");
		} else {
			item.setIsShowTime("false");
		}
		// 记录最后一条消息的时间
		spUtil.setLastChatTime(item.getMsgTime());

		DBUtil.addChatGroupItem(context, item);
		return item;
	}

	/**
	 * Same steps as markPrivateMessageRead, but saved to the general chat table.
	 */
	ChatMessage markChatMessageRead(ChatMessage item) {
		item.setMsgDirect(1);
		// 标记为已读
		item.setIsRead("1");
		// 显示时间
		if (item.getMsgTime() - spUtil.getLastChatTime() > (2 * 60 * 1000)) {
			item.setIsShowTime("true");
		} else {
			item.setIsShowTime("false");
		}
		// 记录最后一条消息的时间
		spUtil.setLastChatTime(item.getMsgTime());

		DBUtil.addChatItem(context, item);
		return item;
	}

	/**
	 * 设置状态（未读，播放，未播放，准备播放）
	 * 
	 * @param status
	 */
	public void applyStatus(AudioStatus status) {
		switch (status) {
		// The unread marker takes the play icon's place. IS_PLAYING and NOT_PLAY swap them back.
		case UNREAD:
			// 显示未读图标
			unreadIcon.setVisibility(VISIBLE);
			playIcon.setVisibility(GONE);
			break;
		case PREPARE:
			// 显示是否显示动画相关
			if(!defaultBackground){
				loadingProgress.setVisibility(VISIBLE);
				durationText.setVisibility(GONE);
			}else{
				loadingProgress.setVisibility(GONE);
				durationText.setVisibility(VISIBLE);
			}
			break;

		case IS_PLAYING:
			// 显示播放图标，隐藏加载动画。
			loadingProgress.setVisibility(GONE);
			durationText.setVisibility(VISIBLE);
			playIcon.setVisibility(VISIBLE);
			unreadIcon.setVisibility(GONE);
			showPlaying();
			break;

		case NOT_PLAY:
			// 显示播放图标，隐藏加载动画。
			loadingProgress.setVisibility(GONE);
			durationText.setVisibility(VISIBLE);
			playIcon.setVisibility(VISIBLE);
			unreadIcon.setVisibility(GONE);
			showIdle();
			break;

		default:
			break;
		}

	}

	// 重置--开始
	private void showIdle() {
		recordProgress.setVisibility(View.INVISIBLE);
		playing = false;
		// The idle icon is restored only after a running animation, and it must match the current
		// bubble style.
		if (frameAnimation != null && frameAnimation.isRunning()) {
			frameAnimation.stop();
			if (defaultBackground) {
				playIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.lv_audio_other_left_three));
			} else {
				playIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.lv_audio_left_three));
			}

		}
	}

	// 播放中
	private void showPlaying() {
		recordProgress.setVisibility(View.GONE);
		playing = true;
		if (defaultBackground) {
			playIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.lv_record_other_left_frame_anim));
		} else {
			playIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.lv_record_left_frame_anim));
		}
		// Both resources are frame animations, so the cast holds for either style.
		frameAnimation = (AnimationDrawable) playIcon.getDrawable();
		frameAnimation.start();
	}
}
