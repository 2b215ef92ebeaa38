/*
 * Binds private chat messages to list rows, choosing an incoming or outgoing layout from each
 * message's direction and filling in text, image or voice content. getView seeds audioStatusMap
 * with one play state per voice message, keyed by audio URL or content plus audio id. It hands
 * that same map to the record views, so a state changed there survives row recycling. Outgoing
 * messages are stamped and stored by saveOutgoingMessage, which also posts a ReplyMessage to
 * ChatActivity.chatHandler. The send methods only queue task objects on the application executor,
 * and uploadPicture posts a picture through cacheManager.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.graphics.Color;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.ChatActivity;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.bean.ChatPMMessage;
import cn.galnerel.levoice.bean.ImageInfoBean;
import cn.galnerel.levoice.callback.ReplyMessage;
import cn.galnerel.levoice.db.DBUtil;
import cn.galnerel.levoice.face.FaceConversion;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.MaskImage;
import cn.galnerel.levoice.view.RecordRightView;
import cn.galnerel.levoice.view.RecordView;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class ChatAdapter extends BaseListAdapter<ChatPMMessage> {

	List<ChatPMMessage> messages = new ArrayList<ChatPMMessage>();

	private ListView listView;

	/**
	 * Maps an audio key (audio URL or message content, followed by the audio id) to its play
	 * state; getView inserts each key only once, so a state set later by a record view is not
	 * reset when the row is bound again.
	 */
	private Map<String, AudioStatus> audioStatusMap = new HashMap<String, AudioStatus>();
	private String sessionType;
	private String targetId;
	private String sessionName;
	private int viewWidth;
	private int pendingCount;

	public ChatAdapter(Context context) {
		super(context);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public Map<String, AudioStatus> getAudioStatusMap() {
		return audioStatusMap;
	}

	public void setSessionType(String sessionType) {
		this.sessionType = sessionType;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public void setViewWidth(int w) {
		this.viewWidth = w;
	}

	public void setPendingCount(int pendingCount) {
		this.pendingCount = pendingCount;
	}

	/**
	 * Must agree with the layout getView inflates: direction 1 maps to type 0 (left layout) and
	 * anything else to type 1, so a recycled view handed back always carries the holder fields for
	 * its own layout.
	 */
	@Override
	public int getItemViewType(int position) {
		ChatPMMessage msg = this.getItem(position);
		int typeId = 0;

		switch (msg.getMsgDirect()) {
		case 1:
			typeId = 0;
			break;
		case 2:
			typeId = 1;
			break;
		default:
			typeId = 1;
			break;
		}
		return typeId;
	}

	/**
	 * One type per layout, so a left row is never recycled into a right row.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * getView keeps this as a field. An unknown direction is treated as outgoing, matching
	 * getItemViewType.
	 */
	boolean left = false;
	ArrayList<ImageInfoBean> imageInfos = new ArrayList<ImageInfoBean>();

	@Override
	public View getView(int position, View convtContview, ViewGroup parent) {
		ChatPMMessage message = this.getItem(position);

		switch (message.getMsgDirect()) {
		case 1:
			left = true;
			break;
		case 2:
			left = false;
			break;
		default:
			left = false;
			break;
		}

		PrivateChatMessageViewHolder holder;
		// Views are inflated and looked up only for a fresh row; statusIcon, failIcon and
		// progressBar are filled only on right rows, so the code below touches them only when left
		// is false.
		if (convtContview == null) {
			holder = new PrivateChatMessageViewHolder();
			holder.showTime = left;

			if (left) {
				convtContview = View.inflate(context,
						R.layout.lv_chat_item_left, null);
				holder.recordView = (RecordView) convtContview
						.findViewById(R.id.lv_chat_item_recordIcon);
			} else {
				convtContview = View.inflate(context,
						R.layout.lv_chat_item_right, null);
				holder.rightRecordView = (RecordRightView) convtContview
						.findViewById(R.id.lv_chat_itemright_recordIcon);
				holder.statusIcon = ((ImageView) convtContview
						.findViewById(R.id.send_failed_voice));
				holder.failIcon = ((ImageView) convtContview
						.findViewById(R.id.send_failed));
				holder.progressBar = (ProgressBar) convtContview
						.findViewById(R.id.lv_chat_item_imgPbar);
			}
			holder.layout = ((RelativeLayout) convtContview
					.findViewById(R.id.contentRl));
			holder.avatar = (MaskImage) convtContview
					.findViewById(R.id.avatarIv);
			holder.recordView = (RecordView) convtContview
					.findViewById(R.id.lv_chat_item_recordIcon);
			holder.contentText = (TextView) convtContview
					.findViewById(R.id.lv_chat_item_content);
			holder.timeText = (TextView) convtContview
					.findViewById(R.id.lv_chat_item_sendTimeTv);
			holder.imageView = (ImageView) convtContview
					.findViewById(R.id.lv_chat_item_imgIv);

			convtContview.setTag(holder);
		} else {
			holder = (PrivateChatMessageViewHolder) convtContview.getTag();
		}

		// Incoming voice starts as UNREAD when isRead is "0" and as NOT_PLAY otherwise; outgoing
		// voice always starts as NOT_PLAY.
		if (left) {
			// Only messages with a non-empty audio duration get a play state; the key uses the
			// audio URL when content is empty, else the content, e.g. URL "u" with id "7" gives
			// key "u7".
			if (!TextUtils.isEmpty(message.getAudioDuration()))
				if (TextUtils.isEmpty(message.getMsgContent())) {
					if (this.audioStatusMap != null)
						if (!this.audioStatusMap.containsKey(message
								.getAudioUrl() + message.getAudioId())) {
							AudioStatus status;
							if ("0".equals(message.getIsRead())) {
								status = AudioStatus.UNREAD;
							} else {
								status = AudioStatus.NOT_PLAY;
							}
							this.audioStatusMap.put(
									message.getAudioUrl()
											+ message.getAudioId(), status);
						}
				} else if (this.audioStatusMap != null) {
					if (!this.audioStatusMap.containsKey(message
							.getMsgContent() + message.getAudioId())) {
						AudioStatus status;
						if ("0".equals(message.getIsRead())) {
							status = AudioStatus.UNREAD;
						} else {
							status = AudioStatus.NOT_PLAY;
						}
						this.audioStatusMap.put(
								message.getMsgContent()
										+ message.getAudioId(), status);
					}
				}
			// An incoming avatar is loaded with targetId as the image URI.
			imageLoader.displayImage(this.getTargetId(), new ImageViewAware(holder.avatar,
					false), this.avatarOptions);

			holder.layout.setBackgroundResource(R.drawable.lv_chat_left_bg);
		} else {
			if (!TextUtils.isEmpty(message.getAudioDuration()))
				if (TextUtils.isEmpty(message.getMsgContent())) {
					if (this.audioStatusMap != null)
						if (!this.audioStatusMap.containsKey(message
								.getAudioUrl() + message.getAudioId())) {
							AudioStatus status;
							status = AudioStatus.NOT_PLAY;

							this.audioStatusMap.put(
									message.getAudioUrl()
											+ message.getAudioId(), status);
						}
				} else if (this.audioStatusMap != null) {
					if (!this.audioStatusMap.containsKey(message
							.getMsgContent() + message.getAudioId())) {
						AudioStatus status;
						status = AudioStatus.NOT_PLAY;

						this.audioStatusMap.put(
								message.getMsgContent()
										+ message.getAudioId(), status);
					}
				}
			// An outgoing avatar comes from the user image URL held in settings.
			this.imageLoader.displayImage(settings.getUserImgUrl(), new ImageViewAware(
					holder.avatar, false), this.avatarOptions);

			holder.layout.setBackgroundResource(R.drawable.lv_chat_right_bg);

			// Hidden on every bind; the type switch below shows it again while a send is in
			// progress (state 2).
			holder.progressBar.setVisibility(View.GONE);
		}

		// A per-message avatar, when present, replaces the one loaded above.
		if (!TextUtils.isEmpty(message.getAvatarHeadImg())) {
			imageLoader.displayImage(message.getAvatarHeadImg(),
					new ImageViewAware(holder.avatar, false),
					this.avatarOptions);
		}
		// Type 1 shows converted text, type 2 a local image file, type 3 a voice record view; any
		// other type leaves the views as the previous binding of this row set them.
		switch (message.getMsgType()) {
		case 1:
			if (left) {
				holder.recordView.setVisibility(View.GONE);
			} else {
				holder.rightRecordView.setVisibility(View.GONE);
				// Send state: 0 shows the fail icon, 1 hides both indicators, 2 shows the progress
				// bar.
				if (message.getIsSendFailed() == 0) {
					holder.failIcon.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.GONE);
				} else if (1 == message
						.getIsSendFailed()) {
					holder.failIcon.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.GONE);
				} else if (2 == message.getIsSendFailed()) {
					holder.failIcon.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.VISIBLE);
				}

				holder.statusIcon.setVisibility(View.GONE);
			}
			holder.contentText.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.GONE);
			SpannableString spannableString = FaceConversion.getInstance()
					.convertText(context, message.getMsgContent());
			// Results shorter than three characters get three spaces on each side, e.g. "ok" is
			// shown as "   ok   ".
			if (spannableString.length() < 3) {
				holder.contentText.setText("   " + spannableString + "   ");
			} else
				holder.contentText.setText(spannableString);
			break;
		case 2:
			holder.contentText.setVisibility(View.GONE);
			if (left) {
				holder.recordView.setVisibility(View.GONE);
			} else {
				holder.rightRecordView.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
				if (message.getIsSendFailed() == 0) {
					holder.failIcon.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.GONE);
				} else if (1 == message
						.getIsSendFailed()) {
					holder.failIcon.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.GONE);
				} else if (2 == message.getIsSendFailed()) {
					holder.progressBar.setVisibility(View.VISIBLE);
				}
			}
			holder.imageView.setVisibility(View.VISIBLE);
			imageLoader.displayImage("file://" + message.getMsgContent(),
					new ImageViewAware(holder.imageView, false), null,
					new BitmapLoadListener(this, holder));
			break;
		case 3:
			// Voice rows drop the bubble background set above. isDiy and audioDuration must be
			// integer strings, or parseInt throws NumberFormatException.
			holder.layout.setBackgroundColor(Color.TRANSPARENT);
			holder.contentText.setVisibility(View.GONE);
			if (left) {
				holder.recordView.setBackgroundStyle(Integer.parseInt(message
						.getIsDiy()));
				holder.recordView
						.setPlayListener(new PrivateChatRefreshListener(this));
				holder.recordView.setAudioStatusMap(this.audioStatusMap);
				// The state is read with the same key rule used when it was stored above.
				if (TextUtils.isEmpty(message.getMsgContent()))
					holder.recordView
							.applyStatus(this.audioStatusMap.get(message
									.getAudioUrl() + message.getAudioId()));
				else {
					holder.recordView
							.applyStatus(this.audioStatusMap.get(message
									.getMsgContent() + message.getAudioId()));
				}

				holder.recordView.setVisibility(View.VISIBLE);
				holder.recordView.setDuration(message.getAudioDuration());
				holder.recordView.updateAudioWidth(context,
						Integer.parseInt(message.getAudioDuration()), false);
			} else {
				holder.rightRecordView.setBackgroundStyle(Integer
						.parseInt(message.getIsDiy()));
				holder.rightRecordView
						.setPlayListener(new DataSetChangeListener(this));
				holder.rightRecordView.setAudioStatusMap(this.audioStatusMap);
				if (TextUtils.isEmpty(message.getMsgContent()))
					holder.rightRecordView
							.applyStatus(this.audioStatusMap.get(message
									.getAudioUrl() + message.getAudioId()));
				else {
					holder.rightRecordView
							.applyStatus(this.audioStatusMap.get(message
									.getMsgContent() + message.getAudioId()));
				}

				holder.rightRecordView.setVisibility(View.VISIBLE);
				holder.rightRecordView.setDuration(message.getAudioDuration());

				holder.rightRecordView.updateAudioWidth(context,
						Integer.parseInt(message.getAudioDuration()));

				// Here state 2 only shows the progress bar; states 0 and 1 leave it hidden by the
				// reset earlier in this method.
				if (message.getIsSendFailed() == 0) {
					holder.failIcon.setVisibility(View.VISIBLE);
				} else if (1 == message
						.getIsSendFailed()) {
					holder.failIcon.setVisibility(View.GONE);
				} else if (2 == message.getIsSendFailed()) {
					holder.progressBar.setVisibility(View.VISIBLE);
				}

				// This runs after the send-state branches and hides the fail icon unless the send
				// failed.
				if (message.getIsSendFailed() != 0)
					holder.failIcon.setVisibility(View.GONE);
			}

			holder.imageView.setVisibility(View.GONE);
			break;
		}

		// Time is hidden only for the exact string "false"; null or any other value shows the
		// formatted msgTime.
		if ("false".equals(message.getIsShowTime())) {
			holder.timeText.setVisibility(View.GONE);
		} else {
			holder.timeText.setVisibility(View.VISIBLE);
			holder.timeText.setText(DateUtil.formatDateTime(message.getMsgTime()));
		}

		// The click binding gets the same audio key used in audioStatusMap: it is built from the
		// URL when content is empty, and from the content otherwise.
		if (left) {
			if (TextUtils.isEmpty(message.getMsgContent()))
				holder.recordView.bindClickListener(
						"chat", message.getAudioUrl(),
						message.getAudioUrl() + message.getAudioId(), null,
						message, null);
			else {
				holder.recordView.setTag(message.getMsgContent());
				holder.recordView.bindClickListener(
						"chat",
						message.getMsgContent(), message.getMsgContent()
								+ message.getAudioId(), null, message, null);
			}

		} else {
			// When content is empty, outgoing rows pass the affiliate value as the source but
			// still key by URL plus id.
			if (TextUtils.isEmpty(message.getMsgContent()))
				holder.rightRecordView.bindClickListener(position,
						"chat",
						message.getAffiliate(), message.getAudioUrl()
								+ message.getAudioId());
			else {
				holder.rightRecordView.bindClickListener(position,
						"chat",
						message.getMsgContent(), message.getMsgContent()
								+ message.getAudioId());
			}

			holder.failIcon.setOnClickListener(new PrivateChatItemClickListener(this,
					holder, message));
			holder.statusIcon.setOnClickListener(new ChatItemTapListener(this,
					holder, message));
		}
		holder.imageView.setOnClickListener(new ImagePreviewClickListener(this,
				message));

		holder.avatar.setOnClickListener(new PrivateChatAvatarClickListener(this, message));
		return convtContview;
	}

	/**
	 * Queues a SendTextMessageTask built from this adapter and the message on the executor held by
	 * HHApplication.
	 */
	void submitMessage(ChatPMMessage message) {
		((HHApplication) this.context.getApplicationContext()).getExecutor()
				.execute(new SendTextMessageTask(this, message));
	}

	/**
	 * Same as submitMessage, but with a SendFileMessageTask.
	 */
	public void queueMessage(ChatPMMessage message) {
		((HHApplication) this.context.getApplicationContext()).getExecutor()
				.execute(new SendFileMessageTask(this, message));
	}

	/**
	 * Same as submitMessage, but with a SendEncodedTextMessageTask.
	 */
	public void retryMessage(ChatPMMessage message) {
		((HHApplication) this.context.getApplicationContext()).getExecutor()
				.execute(new SendEncodedTextMessageTask(this, message));
	}

	/**
	 * Stamps the message as outgoing (direction 2, read "1", current time, given send state) and
	 * stores it with DBUtil. When chatHandler exists, it posts a ReplyMessage(26) whose arg1 maps
	 * send state 0 to 2, 1 to 1, 2 to 3 and any other value to 2. Returns the same object it was
	 * given.
	 */
	final ChatPMMessage saveOutgoingMessage(ChatPMMessage message,
			int isSendFailure) {
		message.setMsgTime(System.currentTimeMillis());
		message.setIsSendFailed(isSendFailure);
		message.setMsgDirect(2);
		message.setIsRead("1");

		// show the time only when more than two minutes passed since the last message
		if ((message.getMsgTime()) - settings.getLastChatTime() > 120000L) {
			message.setIsShowTime("true");
		} else {
			message.setIsShowTime("false");
		}
		settings.setLastChatTime(message.getMsgTime());
		DBUtil.addPMChatItem(this.context, message);
		ReplyMessage reply = new ReplyMessage(26);
		// Without a live handler the message is still saved; only the notification is skipped.
		if (ChatActivity.chatHandler != null) {
			Message handlerMessage = ChatActivity.chatHandler.obtainMessage();
			if (isSendFailure == 0)
				reply.setArg1(2);
			else if (1 == isSendFailure)
				reply.setArg1(1);
			else if (2 == isSendFailure)
				reply.setArg1(3);
			else {
				reply.setArg1(2);
			}
			handlerMessage.obj = reply;
			ChatActivity.chatHandler.sendMessage(handlerMessage);
		}

		return message;
	}

	/* 上传图片 */
	final void uploadPicture(final ChatPMMessage message) {
		final RequestParamsBuilder params = new RequestParamsBuilder();
		saveOutgoingMessage(message, 2);
		if (ImageIntents.isNetworkConnected(this.context)) {
			params.addFile("picture[0]", message.getLocalPath());
			params.addParam("localpath", message.getLocalPath() + ",");
			params.addParam("localcutpath", message.getMsgContent() + ",");
			params.addParam("strSeq", message.getSeq() + ",");
			this.cacheManager.post("http://server.example/index.php?m=app&c=public_port&a=file_upload", params,
					new PrivateChatImageUploadCallback(this, "ChatAdapter", this.context,
							true, message));
		} else {
			// When offline, the message is saved again with state 0, which its row shows as the
			// fail icon, and a red toast asks the user to check the network.
			saveOutgoingMessage(message, 0);
			ToastUtils.showToast(this.context, "请检查网络后重试", false,
					R.color.color_red);
		}
	}
}
