/*
 * Binds chat messages to left or right bubble rows and starts sending outgoing messages.
 * getItemViewType and getView both split rows on the message direction, so a recycled row always
 * carries the views of the layout it is reused for. getView also seeds audioStatusMap, which every
 * record view shares to track playback state. Outgoing work runs on the application's executor as
 * send tasks. uploadImage posts an image first, and its callback passes the result to sendMessage.
 * updateSendStatus stamps the status, time and read flag, stores the message and notifies the room
 * screen's handler.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.graphics.Color;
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

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.RoomChatActivity;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.bean.ImageInfoBean;
import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.db.DBUtil;
import cn.galnerel.levoice.face.FaceConversion;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.callback.ReplyMessage;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.MaskImage;
import cn.galnerel.levoice.view.RecordRightView;
import cn.galnerel.levoice.view.RecordView;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class CommonRoomChatAdapter extends BaseListAdapter<ChatMessage> {

    /**
     * Log tag for this adapter, also used by ImageUploadCallback and handed to the upload
     * callback.
     */
    String TAG = "CommonRoomChatAdapter";
    private String roomId;
    /**
     * Filled only by ImageClickListener, which points it at the current item list before building
     * the image gallery.
     */
    List<ChatMessage> messages = new ArrayList<>();

    /**
     * When true, left rows show a fixed system avatar and avatars get no click listener.
     */
    private boolean isSystemAvatar = false;

    /**
     * Playback state per voice message, keyed by the audio URL or the message content followed by
     * the audio id, e.g. "v.amr" and "7" give "v.amr7". The same map object is handed to every
     * record view and returned by the getter, so entries changed there survive row rebinding.
     */
    private Map<String, AudioStatus> audioStatusMap = new HashMap<String, AudioStatus>();
    /**
     * Recomputed at the top of each getView call from the message direction; its value only holds
     * for the row being bound.
     */
    boolean isLeftDirection = false;

    private ListView listView;
    /**
     * Replaced by ImageUploadCallback with the picture list from the latest successful upload
     * reply.
     */
    ArrayList<ImageInfoBean> imageInfos = new ArrayList<>();

    public CommonRoomChatAdapter(Context context) {
        super(context);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Returns the live map, so callers' changes affect what getView draws next.
     */
    public Map<String, AudioStatus> getAudioStatusMap() {
        return audioStatusMap;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Direction 1 maps to type 0 (left layout); 2 and any other value map to type 1 (right
     * layout). This must agree with getView's choice, because a recycled convertView is assumed to
     * hold the views of the matching layout.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage chatMessage = getItem(position);
        int viewType;

        switch (chatMessage.getMsgDirect()) {
            case 1:
                viewType = 0;
                break;
            case 2:
                viewType = 1;
                break;
            default:
                viewType = 1;
        }
        return viewType;
    }

    /**
     * Two types keep the list from handing a left-layout row to a right-side message or the
     * reverse.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage chatMessage = getItem(position);
        ChatViewHolder holder = null;
        // Values other than 1 or 2 use the right layout, matching what getItemViewType chose.
        switch (chatMessage.getMsgDirect()) {
            case 1:
                isLeftDirection = true;
                break;
            case 2:
                isLeftDirection = false;
                break;
            default:
                isLeftDirection = false;
        }
        // A new row inflates the layout for its side. The left holder fills only recordLeft, and
        // the right holder fills recordRight, statusIcon, resendIcon and progressBar, so the other
        // side's fields stay null.
        if (convertView == null) {
            holder = new ChatViewHolder();
            holder.isSystem = isLeftDirection;
            if (isLeftDirection) {
                convertView = View.inflate(context, R.layout.lv_chat_item_left,
                        null);
                holder.recordLeft = (RecordView) convertView
                        .findViewById(R.id.lv_chat_item_recordIcon);
            } else {
                convertView = View.inflate(context, R.layout.lv_chat_item_right,
                        null);
                holder.recordRight = (RecordRightView) convertView
                        .findViewById(R.id.lv_chat_itemright_recordIcon);
                holder.statusIcon = (ImageView) convertView.findViewById(R.id.send_failed_voice);
                holder.resendIcon = (ImageView) convertView.findViewById(R.id.send_failed);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.lv_chat_item_imgPbar);
            }
            holder.contentLayout = (RelativeLayout) convertView
                    .findViewById(R.id.contentRl); // 气泡布局
            holder.avatar = (MaskImage) convertView
                    .findViewById(R.id.avatarIv); // 头像
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.lv_chat_item_content); // 文本内容
            holder.sendTimeText = (TextView) convertView
                    .findViewById(R.id.lv_chat_item_sendTimeTv); // 消息时间
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.lv_chat_item_imgIv); // 图片内容
            holder.isSystem = isLeftDirection;
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }

        // A default audio state is seeded only for messages with a duration and only when the key
        // is absent, so a state already changed by playback is not reset. Incoming messages with
        // isRead "0" start UNREAD and others NOT_PLAY; outgoing ones always start NOT_PLAY.
        if (isLeftDirection) {
            if(!TextUtils.isEmpty(chatMessage.getAudioDuration())){
                if (TextUtils.isEmpty(chatMessage.getMsgContent())) {
                    if (audioStatusMap != null && !audioStatusMap.containsKey(chatMessage.getAudioUrl() + chatMessage.getAudioId())) {
                        AudioStatus status = AudioStatus.NOT_PLAY;
                        if ("0".equals(chatMessage.getIsRead())) {
                            status = AudioStatus.UNREAD;
                        }
                        audioStatusMap.put(chatMessage.getAudioUrl() + chatMessage.getAudioId(), status);
                    }
                } else {
                    if (audioStatusMap != null && !audioStatusMap.containsKey(chatMessage.getMsgContent() + chatMessage.getAudioId())) {
                        AudioStatus status = AudioStatus.NOT_PLAY;
                        if ("0".equals(chatMessage.getIsRead())) {
                            status = AudioStatus.UNREAD;
                        }
                        audioStatusMap.put(chatMessage.getMsgContent() + chatMessage.getAudioId(), status);
                    }
                }
            }
            if (isSystemAvatar) {
                holder.avatar.setImageResource(R.drawable.lv_system_avatar);
            } else {
                // Incoming avatars load from the message's own avatar URL.
                imageLoader.displayImage(chatMessage.getAvatarHeadImg(),
                        new ImageViewAware(holder.avatar, false), avatarOptions);
                holder.contentLayout.setBackgroundResource(R.drawable.lv_chat_left_bg);
            }
        } else {
            if(!TextUtils.isEmpty(chatMessage.getAudioDuration())){

                if (TextUtils.isEmpty(chatMessage.getMsgContent())) {
                    if (audioStatusMap != null && !audioStatusMap.containsKey(chatMessage.getAudioUrl() + chatMessage.getAudioId())) {
                        AudioStatus status = AudioStatus.NOT_PLAY;
                        audioStatusMap.put(chatMessage.getAudioUrl() + chatMessage.getAudioId(), status);
                    }

                } else {
                    if (audioStatusMap != null && !audioStatusMap.containsKey(chatMessage.getMsgContent() + chatMessage.getAudioId())) {
                        AudioStatus status = AudioStatus.NOT_PLAY;
                        audioStatusMap.put(chatMessage.getMsgContent() + chatMessage.getAudioId(), status);
                    }
                }
            }

            // Outgoing rows show the logged-in user's avatar from settings. The progress bar is
            // hidden first and shown again below only for send status 2.
            imageLoader.displayImage(settings.getUserImgUrl(), new ImageViewAware(
                            holder.avatar, false), avatarOptions);
            holder.contentLayout.setBackgroundResource(R.drawable.lv_chat_right_bg);
            holder.progressBar.setVisibility(View.GONE);
        }
        // Type 1 renders text, type 2 an image and type 3 a voice record view; any other type
        // leaves the recycled row's visibility as it was.
        switch (chatMessage.getMsgType()) {
            case 1:
                if (isLeftDirection) {
                    holder.recordLeft.setVisibility(View.GONE);
                } else {
                    holder.recordRight.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.GONE);
                    // Send status 0 shows the resend icon, 1 hides it and 2 shows the progress
                    // bar; other values change neither.
                    if (chatMessage.getIsSendFailed() == 0) {
                        holder.resendIcon.setVisibility(View.VISIBLE);
                    } else if (1 == chatMessage.getIsSendFailed()) {
                        holder.resendIcon.setVisibility(View.GONE);
                    } else if (2 == chatMessage.getIsSendFailed()) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }
                }
                holder.contentText.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                SpannableString spannable = FaceConversion.getInstance().convertText(context, chatMessage.getMsgContent());
                // Converted text shorter than three characters gets three spaces on each side,
                // e.g. "ok" becomes "   ok   ".
                if (spannable.length() < 3) {
                    holder.contentText.setText("   " + spannable + "   ");
                } else {
                    holder.contentText.setText(spannable);
                }

                break;
            case 2:
                holder.contentText.setVisibility(View.GONE);
                if (isLeftDirection) {
                    holder.recordLeft.setVisibility(View.GONE);
                } else {
                    holder.recordRight.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.GONE);
                    if (chatMessage.getIsSendFailed() == 0) {
                        holder.resendIcon.setVisibility(View.VISIBLE);
                    } else if (1 == chatMessage.getIsSendFailed()) {
                        holder.resendIcon.setVisibility(View.GONE);
                    } else if (2 == chatMessage.getIsSendFailed()) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }
                }
                holder.imageView.setVisibility(View.VISIBLE);
                if (chatMessage.getMsgContent().equals("image")) {
                    imageLoader.displayImage(chatMessage.getCutImgUrl(),
                            new ImageViewAware(holder.imageView, false), null, new CutImageLoadListener(this, holder));
                } else {
                    imageLoader.displayImage("file://" + chatMessage.getMsgContent(),
                            new ImageViewAware(holder.imageView, false), null, new ImageLoadListener(this, holder));
                }

                break;
            case 3:
                holder.contentLayout.setBackgroundColor(Color.TRANSPARENT);
                holder.contentText.setVisibility(View.GONE);
                if (isLeftDirection) {
                    // isDiy and audioDuration must hold integer strings, or parseInt throws
                    // NumberFormatException. The status lookup below uses the same key form that
                    // was seeded above.
                    holder.recordLeft.setBackgroundStyle(Integer
                            .parseInt(chatMessage.getIsDiy()));
                    // The left view gets a ChatRefreshListener and the right view an
                    // AudioRefreshListener; both only call notifyDataSetChanged.
                    holder.recordLeft.setPlayListener(new ChatRefreshListener(this));
                    holder.recordLeft.setAudioStatusMap(audioStatusMap);
                    if (TextUtils.isEmpty(chatMessage.getMsgContent())) {
                        holder.recordLeft.applyStatus(audioStatusMap.get((chatMessage.getAudioUrl() + chatMessage.getAudioId())));
                    } else {
                        holder.recordLeft.applyStatus(audioStatusMap.get(chatMessage.getMsgContent() + chatMessage.getAudioId()));
                    }
                    holder.recordLeft.setVisibility(View.VISIBLE);
                    holder.recordLeft.setDuration(chatMessage.getAudioDuration());
                    holder.recordLeft.updateAudioWidth(context,
                            Integer.parseInt(chatMessage.getAudioDuration()), false);
                } else {
                    holder.recordRight.setBackgroundStyle(Integer
                            .parseInt(chatMessage.getIsDiy()));
                    holder.recordRight.setPlayListener(new AudioRefreshListener(this));
                    holder.recordRight.setAudioStatusMap(audioStatusMap);
                    if (TextUtils.isEmpty(chatMessage.getMsgContent())) {
                        holder.recordRight.applyStatus(audioStatusMap.get((chatMessage.getAudioUrl() + chatMessage.getAudioId())));
                    } else {

                        holder.recordRight.applyStatus(audioStatusMap.get(chatMessage.getMsgContent() + chatMessage.getAudioId()));
                    }
                    holder.recordRight.setVisibility(View.VISIBLE);
                    holder.recordRight.setDuration(chatMessage.getAudioDuration());
                    holder.recordRight.updateAudioWidth(context, Integer.parseInt(chatMessage.getAudioDuration()));
                    if (chatMessage.getIsSendFailed() == 0) {
                        holder.resendIcon.setVisibility(View.VISIBLE);
                    } else if (1 == chatMessage.getIsSendFailed()) {
                        holder.resendIcon.setVisibility(View.GONE);
                    } else if (2 == chatMessage.getIsSendFailed()) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }
                    holder.resendIcon.setVisibility(View.GONE);
                }
                holder.imageView.setVisibility(View.GONE);
                break;
        }
        // Only the exact string "false" hides the time; null or any other value shows the
        // formatted message time.
        if ("false".equals(chatMessage.getIsShowTime())) {
            holder.sendTimeText.setVisibility(View.GONE);
        } else {
            holder.sendTimeText.setVisibility(View.VISIBLE);
            holder.sendTimeText.setText(com.velnovik.android.util.DateUtil
                    .formatDateTime(chatMessage.getMsgTime()));
        }
        /* 播放语音的监听事件 */
        if (isLeftDirection) {
            if(TextUtils.isEmpty(chatMessage.getMsgContent())){
                // Incoming rows bind playback with the audio URL, or with the content when it is
                // present, plus the matching status key.
                holder.recordLeft.bindClickListener("chat", chatMessage.getAudioUrl(),chatMessage.getAudioUrl()+chatMessage.getAudioId(),
                        chatMessage, null, null);
            }else {
                holder.recordLeft.bindClickListener("chat", chatMessage.getMsgContent(),chatMessage.getMsgContent()+chatMessage.getAudioId(),
                        chatMessage, null, null);
            }

        } else {
            // Outgoing rows also pass the position. When the content is empty, the affiliate
            // string is passed in place of the audio URL, while the key still uses the audio URL.
            if (TextUtils.isEmpty(chatMessage.getMsgContent())) {
                holder.recordRight.bindClickListener(position, "chat", chatMessage.getAffiliate(), chatMessage
                        .getAudioUrl() + chatMessage.getAudioId());
            } else {
                holder.recordRight.bindClickListener(position, "chat", chatMessage.getMsgContent(), chatMessage
                        .getMsgContent() + chatMessage.getAudioId());
            }

        }
        // 查看图片
        holder.imageView.setOnClickListener(new ImageClickListener(this, chatMessage));

        // statusIcon and resendIcon exist only in the right layout, so their listeners are bound
        // only for outgoing rows.
        if (!isLeftDirection) {
            holder.resendIcon.setOnClickListener(new ChatItemClickListener(this, holder, chatMessage));
            holder.statusIcon.setOnClickListener(new ChatBubbleClickListener(this, holder, chatMessage));
        }
        if (!isSystemAvatar) {
            holder.avatar.setOnClickListener(new ResendClickListener(this, chatMessage));
        }
        return convertView;
    }

    /**
     * Each send entry point casts the application context to HHApplication, so the context must be
     * that class. It runs its task on that application's executor, off the calling thread; this
     * one uses RoomSendMessageTask.
     */
    final void sendPendingMessage(final ChatMessage message) {
        final HHApplication appContext = (HHApplication) context.getApplicationContext();
        Executor executor = appContext.getExecutor();
        executor.execute(new RoomSendMessageTask(this, message));
    }

    /**
     * Runs SendMessageTask, which sends with constructor string "16,2" and file bytes read by
     * BitmapUtil.
     */
    public void sendMessage(final ChatMessage message) {
        final HHApplication appContext = (HHApplication) context.getApplicationContext();
        Executor executor = appContext.getExecutor();
        executor.execute(new SendMessageTask(this, message));
    }

    /**
     * Runs SendEncodedMessageTask, which reports status 2 before sending and reads the file
     * through AudioCacheManager.
     */
    public void resendMessage(final ChatMessage message) {
        final HHApplication appContext = (HHApplication) context.getApplicationContext();
        Executor executor = appContext.getExecutor();
        executor.execute(new SendEncodedMessageTask(this, message));
    }

    /**
     * 发送图片消息
     * @param message
     */
    final void uploadImage(final ChatMessage message) {
        RequestParamsBuilder params = new RequestParamsBuilder();

        //更新界面消息状态
        updateSendStatus(message, 2);
        // By now the message is already stored with status 2. Without a network it is set to 0 and
        // a toast asks the user to retry.
        if (ImageIntents.isNetworkConnected(context)) {
            try {
                // Each value ends in a comma, and the file path goes in as picture[0]. An
                // exception while adding parts is only logged, and the post still goes out with
                // whatever was added.
                params.addFile("picture[0]", message.getLocalPath());
                params.addParam("localpath", message.getLocalPath() + ",");
                params.addParam("localcutpath", message.getMsgContent() + ",");
                params.addParam("strSeq", message.getSeq() + ",");
            } catch (Exception e) {
                Logger.error(TAG, "图片文件上传失败:" + e.toString());
            }
            // ImageUploadCallback receives this message, so a successful reply fills in its URLs
            // and queues it through sendMessage.
            cacheManager.post("http://upload.example/index.php?m=app&c=public_port&a=file_upload", params,
                    new ImageUploadCallback(this, TAG, context, true, message));
        } else {
            updateSendStatus(message, 0);
            ToastUtils.showToast(context, "请检查网络后重试", false);
        }
    }

    /*
     * 更新消息状态
     */
    final ChatMessage updateSendStatus(ChatMessage message, int status) {

        // Every call restamps the time with the current time, forces direction 2 so the row
        // renders on the right, and marks the message read.
        message.setIsSendFailed(status);
        message.setMsgDirect(2);
        message.setMsgTime(System.currentTimeMillis());
        message.setIsRead("1");
        // A time label shows when more than two minutes (120000 ms) have passed since the stored
        // last chat time; e.g. 150 s later gives "true" and 90 s later gives "false". The stored
        // time then moves to this message.
        if (message.getMsgTime() - settings.getLastChatTime() > 2 * 60 * 1000) {
            message.setIsShowTime("true");
        } else {
            message.setIsShowTime("false");
        }
        settings.setLastChatTime(message.getMsgTime());
        // The message is stored on every call, whatever status is given.
        DBUtil.addChatItem(context, message);
        ReplyMessage replyMessage2Server = new ReplyMessage(16);
        // The screen is notified only while RoomChatActivity.uiHandler is set; the database write
        // above happens either way. The status maps to arg1 as follows: 0 gives 2, 1 gives 1, 2
        // gives 3, and anything else gives 2.
        if (RoomChatActivity.uiHandler != null) {
            Message msg = RoomChatActivity.uiHandler.obtainMessage();
            if (status == 0) {//发送失败
                replyMessage2Server.setArg1(2);
            } else if (1 == status) {
                replyMessage2Server.setArg1(1);
            } else if (2 == status) {
                replyMessage2Server.setArg1(3);
            } else {
                replyMessage2Server.setArg1(2);
            }
            // The handler passes the notice to its own thread, since the send tasks call this
            // method from executor threads.
            msg.obj = replyMessage2Server;
            RoomChatActivity.uiHandler.sendMessage(msg);
        }
        return message;
    }
}
