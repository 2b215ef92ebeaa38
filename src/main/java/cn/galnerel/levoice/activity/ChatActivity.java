/*
 * Runs a one-to-one chat screen for the contact passed in the intent: it shows stored messages
 * from the local database through ChatAdapter and sends text, voice and pictures. Text and voice
 * sends run on the application executor, sendPicture pushes the bytes through ConnectionService,
 * and picture and voice files are also uploaded over HTTP. Each outgoing item is stored with
 * saveMessage, which then posts a reply with code 26 to the static chatHandler so the callback
 * registered for that code can react. On each resume the page size is reset to 10 and the list is
 * reloaded.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.config.AppSettings;
import cn.galnerel.levoice.adapter.ChatAdapter;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.bean.AudioBean;
import cn.galnerel.levoice.bean.ChatPMMessage;
import cn.galnerel.levoice.bean.ChatStrToJsonBean;
import cn.galnerel.levoice.bean.ImageInfoBean;
import cn.galnerel.levoice.bean.LvUserInfoBean;
import cn.galnerel.levoice.callback.CallbackHandler;
import cn.galnerel.levoice.callback.ReplyMessage;
import cn.galnerel.levoice.connection.RequestIdGenerator;
import cn.galnerel.levoice.db.DBUtil;
import cn.galnerel.levoice.face.ContentInputView;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.message.PingPacket;
import cn.galnerel.levoice.message.TextPacket;
import cn.galnerel.levoice.service.ConnectionService;
import cn.galnerel.levoice.util.NotificationHelper;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.TitleLayout;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.BitmapUtil;
import com.velnovik.android.util.DeviceInfo;
import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ChatActivity extends HHBaseActivity {

    private String contactName;
    private ArrayList<ChatPMMessage> messages;
    private ImageView guideImage;
    private RelativeLayout rootLayout;
    private ListView listView;
    /**
     * Number of rows returned by the last database query in refreshMessages, as opposed to
     * recordLimit, which is the number requested.
     */
    int recordCount;
    /**
     * firstText, secondText, firstOffset and lastOffset are only handed to the adapter in
     * loadData. Nothing in this class writes them, so the adapter receives empty strings and
     * zeros.
     */
    private String firstText;
    private String secondText;
    private int firstOffset;
    private int lastOffset;
    private LvUserInfoBean userInfo;
    /**
     * Path of the most recently saved picture thumbnail. uploadPictures overwrites it once per
     * cached picture, and the offline branch of uploadVoice reuses it as message content.
     */
    public String lastImageUrl;
    /**
     * Created in loadData and null before that, which is why saveMessage checks it before posting.
     * Being public static, it can be reached from other classes while this screen exists.
     */
    public static CallbackHandler chatHandler;
    ContentInputView inputView;
    TitleLayout titleLayout;
    PullToRefreshListView refreshListView;
    ChatAdapter chatAdapter;
    /**
     * Maximum number of records the database query returns. onResume resets it to 10, and
     * refreshMessages derives the list position from it.
     */
    int recordLimit;
    Bitmap warnBitmap;
    String receiverId;
    AudioBean audioBean;
    ArrayList<ImageInfoBean> selectedImages;
    /**
     * After loadData this holds the inverse of the contact's is_reject value, that is, the value
     * the next reject request will send.
     */
    String rejectFlag;
    RelativeLayout guideLayout;
    String extraText;
    /**
     * Sequence id of the pending voice message. onActivityResult draws it, and uploadVoice reuses
     * it so the stored row and the upload share one id.
     */
    int voiceSeq;
    String tempText;

    public ChatActivity() {
        recordLimit = 10;
        recordCount = 10;
        firstText = "";
        secondText = "";
        warnBitmap = null;
        rejectFlag = "2";
        extraText = "";
        userInfo = null;
        tempText = "";
        voiceSeq = 0;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The content view is set before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.lv_chat_layout);
        super.onCreate(bundle);
        ((HHApplication) getApplication()).addActivity(this);
    }

    @Override
    protected void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.rootView);
        titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        refreshListView = (PullToRefreshListView) findViewById(R.id.hh_chat_refreshLv);
        listView = refreshListView.getRefreshableView();
        inputView = (ContentInputView) findViewById(R.id.hh_chat_inputView);
        guideLayout = (RelativeLayout) findViewById(R.id.guideRl);
        guideImage = (ImageView) findViewById(R.id.guideIv);
    }

    @Override
    protected void loadData() {
        setViewBackground(rootLayout, R.drawable.lv_all_bg);
        selectedImages = new ArrayList<ImageInfoBean>();
        // Requires the intent to carry a serializable "userbean" extra; missing extras would throw
        // here before any view is filled.
        userInfo = (LvUserInfoBean) getIntent().getExtras().getSerializable("userbean");
        contactName = userInfo.getName();
        receiverId = userInfo.getHhpid();
        rejectFlag = userInfo.getIs_reject();
        titleLayout.setTitle(contactName);
        // When the chat-warning setting is on, the guide bitmap is decoded and the overlay is
        // shown; a click on guideLayout is bound in bindEvents.
        if (appSettings.isChatWarn()) {
            warnBitmap = BitmapUtil.decodeResource(activityContext, R.drawable.lv_chat_warn);
            guideImage.setImageBitmap(warnBitmap);
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
        titleLayout.setRightVisible(true);
        // Flips the stored flag and picks the icon: for example, is_reject "1" shows the shield_no
        // icon and stores "2". Any value other than "1" or "2" is kept as is and leaves the icon
        // unchanged.
        if ("1".equals(rejectFlag)) {
            rejectFlag = "2";
            titleLayout.setRightImageResource(R.drawable.lv_shield_no);
        } else if ("2".equals(rejectFlag)) {
            rejectFlag = "1";
            titleLayout.setRightImageResource(R.drawable.lv_shield_sure);
        }
        chatAdapter = new ChatAdapter(activityContext);
        chatAdapter.setListView(listView);
        listView.setAdapter(chatAdapter);
        chatAdapter.setTargetId(firstText);
        chatAdapter.setSessionName(secondText);
        chatAdapter.setViewWidth(firstOffset);
        chatAdapter.setPendingCount(lastOffset);
        // Loads the stored history now that the adapter exists; refreshMessages does nothing while
        // chatAdapter is null.
        refreshMessages();
        appSettings.removePrivateChat(userInfo.getHhpid());
        // A new handler replaces any earlier one each time loadData runs. It dispatches codes 25,
        // 26 and 33, and code 26 is the one saveMessage posts after storing a message.
        chatHandler = new CallbackHandler();
        chatHandler.register(25, new ChatMessageListener(this));
        chatHandler.register(26, new ChatRecipientCallback(this));
        chatHandler.register(33, new ShieldStatusCallback(this));
    }

    @Override
    protected void bindEvents() {
        titleLayout.setLeftClickListener(new BackClickListener(this));
        titleLayout.setRightClickListener(new ChatActionClickListener(this));
        inputView.setRecordLongClickListener(new ChatLongClickListener(this));
        inputView.setRecordTouchListener(new VoiceRecordTouchListener(this));
        sessionHelper.setRecordCallback(new VoiceRecordedListener(this));
        inputView.setAlbumClickListener(new ImagePickClickListener(this));
        inputView.setCameraClickListener(new ChatLoginCheckListener(this));
        inputView.setDiyClickListener(new ChatOpenVoiceLibraryListener(this));
        inputView.setSendClickListener(new ChatResetClickListener(this));
        refreshListView.setOnRefreshListener(new ChatRefreshListener(this));
        // Pauses image loading while the list is scrolled or flung, so decoding does not compete
        // with scrolling.
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
        guideLayout.setOnClickListener(new ChatRecycleClickListener(this));
        listView.setOnTouchListener(new ChatHideKeyboardTouchListener(this));
        titleLayout.setOnTouchListener(new ChatDismissTouchListener(this));
    }

    /**
     * Sends the current rejectFlag for receiverId to the reject endpoint. The token is added only
     * when the user is logged in, and RejectStatusCallback handles the reply.
     */
    protected void sendRejectRequest() {
        RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
        paramsBuilder.addParam("rejecthhpid", receiverId);
        paramsBuilder.addParam("is_reject", rejectFlag);
        if (appSettings.isLogin()) {
            paramsBuilder.addParam("hhptoken", appSettings.getUserToken());
        }
        cacheManager.post("http://api.backend.example/index.php?m=room&c=user&a=client_im_msgreject", paramsBuilder, new RejectStatusCallback(this, "ChatActivity", activityContext, true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Resets the notification counter so that messages already on screen are no longer
        // counted.
        NotificationHelper.notificationCount = 0;
        // Returns to the first page of 10 records before reloading, dropping any larger window
        // loaded earlier.
        recordLimit = 10;
        refreshMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Trims the typed text, so whitespace-only input sends nothing. The send itself runs as
     * SendTextRunnable on the application executor, off the UI thread.
     */
    final void sendTextMessage() {
        String s = inputView.getInputText().toString().trim();
        if (s.length() > 0) {
            if (receiverId == null) {
                ToastUtils.showToast(activityContext, "\u63A5\u6536\u4EBA\u4E0D\u80FD\u4E3A\u7A7A\uFF01", false);
                // With no receiver id the screen is closed after the toast instead of sending.
                finish();
            } else {
                ((HHApplication) getApplicationContext()).getExecutor().execute(new SendTextRunnable(this, s));
            }
        }
    }

    /**
     * Sends the bytes read from local_path in a TextPacket tagged "26,2" with type 0. Its sender
     * field carries Gson JSON of the user's name, avatar and the two image urls, and the same JSON
     * is stored as the message's affiliation.
     */
    public void sendPicture(int seq, String local_path, String lager_url, String cut_url, String path) {
        // Guard: a null or empty local_path returns at once without sending or storing anything.
        while (local_path == null || local_path.equals("")) {
            return;
        }
        TextPacket textpacket = new TextPacket("26,2");
        textpacket.setName(receiverId);
        textpacket.setType(0);
        byte bytes[] = BitmapUtil.readFileBytes(local_path);
        textpacket.setPayload(bytes);
        ChatStrToJsonBean chatStrToJsonBean = new ChatStrToJsonBean();
        chatStrToJsonBean.setIsRoomOwner("");
        chatStrToJsonBean.setNickName(appSettings.getUserName());
        chatStrToJsonBean.setRoomType("");
        chatStrToJsonBean.setLagerUrl(lager_url);
        chatStrToJsonBean.setCutImgUrl(cut_url);
        chatStrToJsonBean.setAvatarHeadImg(appSettings.getUserImgUrl());
        chatStrToJsonBean.setAvatarCircle("");
        chatStrToJsonBean.setUserLevel("");
        chatStrToJsonBean.setUserSLevel("");
        Gson gson = new Gson();
        String s = gson.toJson(chatStrToJsonBean);
        textpacket.setSender(s);
        textpacket.setMsgSequence(seq);
        // Only null-ness of the response is checked. Null is stored with sendFail 0 and any
        // response with sendFail 1, which saveMessage turns into arg1 2 and 1 respectively.
        PingPacket response = ConnectionService.sendQuery(textpacket);
        if (response == null) {
            chatAdapter.setSessionType(s);
            saveMessage(seq, 2, 2, local_path, 0, lager_url, s, path, "", "0", "");
        } else {
            chatAdapter.setSessionType(s);
            saveMessage(seq, 2, 2, local_path, 1, lager_url, s, path, "", "0", "");
        }
    }

    /**
     * Both the file path s and the duration s1 must be non-empty; otherwise the call does nothing.
     * The send runs as SendVoiceRunnable on the executor.
     */
    public void sendVoice(String s, String s1, String s2) {
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1)) {
            if (receiverId == null) {
                ToastUtils.showToast(activityContext, "\u63A5\u6536\u4EBA\u4E0D\u80FD\u4E3A\u7A7A\uFF01", false);
                finish();
            } else {
                ((HHApplication) getApplicationContext()).getExecutor().execute(new SendVoiceRunnable(this, s, s1, s2));
            }
        }
    }

    /**
     * Reloads up to recordLimit rows between receiverId and the current user. With an empty
     * receiverId the query is skipped and the empty list is used.
     */
    final void refreshMessages() {
        if (chatAdapter != null) {
            messages = new ArrayList<ChatPMMessage>();
            if (!TextUtils.isEmpty(receiverId))
                messages = DBUtil.getPMChatRecord(activityContext, receiverId, appSettings.getUserId(), (new StringBuilder()).append(recordLimit).toString());
            recordCount = messages.size();
            // The adapter is cleared only when the query returned rows; setData receives the list
            // either way.
            if (!messages.isEmpty())
                chatAdapter.clear();
            chatAdapter.setData(messages);
            // Scrolls so that rows beyond the first page stay above the view. For example,
            // recordLimit 10 selects row 0 and recordLimit 20 selects row 10.
            listView.setSelection(recordLimit - 10);
        }
    }

    /**
     * Builds a record for the current user and time, persists it with DBUtil, then notifies
     * chatHandler. direction and type are stored as given: callers here pass 2 and a type of 2 for
     * pictures or 3 for voice.
     */
    final ChatPMMessage saveMessage(int seq, int direction, int type, String content, int sendFail, String imgPath, String affiliation, String musicPath, String second, String isdiy, String audioUrl) {
        ChatPMMessage message = new ChatPMMessage();
        message.setSeq(seq);
        // Locally created entries always get msgID "999" and are marked read with "1".
        message.setMsgID("999");
        message.setMsgType(type);
        message.setMsgDirect(direction);
        message.setReceiverID(receiverId);
        message.setSenderID(appSettings.getUserId());
        message.setMsgContent(content);
        message.setMsgTime(System.currentTimeMillis());
        message.setIsSendFailed(sendFail);
        message.setLagerUrl(imgPath);
        message.setIsRead("1");
        message.setAffiliate(affiliation);
        message.setLocalPath(musicPath);
        message.setNickname(appSettings.getUserName());
        message.setAudioDuration(second);
        message.setIsDiy(isdiy);
        message.setAudioUrl(audioUrl);
        // show a timestamp when more than two minutes passed since the last message
        if (message.getMsgTime() - appSettings.getLastChatTime() > 0x1d4c0L)
            message.setIsShowTime("true");
        else
            message.setIsShowTime("false");
        // Stored after the comparison, so each message is measured against the one saved before
        // it.
        appSettings.setLastChatTime(message.getMsgTime());
        DBUtil.addPMChatItem(activityContext, message);
        ReplyMessage reply = new ReplyMessage(26);
        Message msg;
        if (chatHandler != null) {
            msg = chatHandler.obtainMessage();
            // Maps sendFail to the reply's arg1 as 0→2, 1→1 and 2→3; any other value also gives 2.
            if (sendFail == 0)
                reply.setArg1(2);
            else if (1 == sendFail)
                reply.setArg1(1);
            else if (2 == sendFail)
                reply.setArg1(3);
            else
                reply.setArg1(2);
            msg.obj = reply;
            chatHandler.sendMessage(msg);
        }
        return message;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the last captured image is decoded at reduced bounds and re-saved as a
        // jpg named by the current milliseconds.
        if (5 == requestCode && resultCode == RESULT_OK) {
            try {
                Bitmap bitmap;
                // One device brand gets smaller decode bounds (300×400) than all others (400×600).
                if (DeviceInfo.getBrand().equalsIgnoreCase("Xiaomi"))
                    bitmap = BitmapUtil.decodeSampledFile(AudioCacheManager.lastImagePath, 300, 400);
                else
                    bitmap = BitmapUtil.decodeSampledFile(AudioCacheManager.lastImagePath, 400, 600);
                // At most 9 paths are cached; a tenth picture is decoded but not saved or added.
                if (bitmap != null && AudioCacheManager.pathCache.size() < 9) {
                    String bitmapPath = AudioCacheManager.saveBitmap(AudioCacheManager.imagesCacheDir, System.currentTimeMillis() + ".jpg", bitmap);
                    if (!bitmap.isRecycled())
                        bitmap.recycle();
                    AudioCacheManager.pathCache.add(bitmapPath);
                }
            } catch (Exception e) {
                ToastHelper.show(activityContext, "\u56FE\u7247\u9009\u62E9\u5931\u8D25,\u8BF7\u91CD\u9009");
                Logger.error("ChatActivity", e.getStackTrace().toString());
            }
        }
        // Runs after every activity result, whatever the request code, so any cached paths are
        // uploaded as soon as the user returns.
        if (AudioCacheManager.pathCache.size() > 0)
            uploadPictures();
        if (resultCode == RESULT_OK && 2 == requestCode) {
            String filePath = data.getStringExtra("VoiceUrl");
            int length = data.getIntExtra("VoiceDuration", 0);
            // The int duration becomes its decimal string, for example 15 becomes "15". A missing
            // extra gives "0", which is non-empty and still sent.
            String duration = (new StringBuilder()).append(length).toString();
            voiceSeq = RequestIdGenerator.nextId();
            sendVoice(filePath, duration, "1");
        }
    }

    /**
     * Picks the prompt text from the already flipped rejectFlag. The right button's listener is
     * what confirms the change.
     */
    public void showShieldDialog() {
        LoginPromptDialog loginPromptDialog = new LoginPromptDialog(activityContext);
        if ("1".equals(rejectFlag))
            loginPromptDialog.setContentTextRes(R.string.lv_shield_chat_off);
        else if ("2".equals(rejectFlag))
            loginPromptDialog.setContentTextRes(R.string.lv_shield_chat_on);
        loginPromptDialog.setLeftText(getResources().getString(R.string.lv_cancleBtn));
        loginPromptDialog.setRightText(getResources().getString(R.string.lv_okBtn));
        loginPromptDialog.show();
        // Listeners are attached after show; the dialog only reads them when a button is clicked.
        loginPromptDialog.setLeftClickListener(new DismissDialogClickListener(this, loginPromptDialog));
        loginPromptDialog.setRightClickListener(new ConfirmDialogClickListener(this, loginPromptDialog));
    }

    /**
     * For each cached path it saves an 80×100 thumbnail, draws a new sequence id, stores a pending
     * message row and collects the upload fields. With no network the rows are stored as failed
     * and the cache is emptied.
     */
    private void uploadPictures() {
        String pictures = "";
        String paths = "";
        String seqs = "";
        RequestParamsBuilder params = new RequestParamsBuilder();
        // Online branch: each row is stored with sendFail 2, which saveMessage reports as arg1 3,
        // while PictureUploadCallback handles the upload reply.
        if (ImageIntents.isNetworkConnected(activityContext)) {
            try {
                int size = AudioCacheManager.pathCache.size();
                for (int i = 0; i < size; i++) {
                    Bitmap bitmap = BitmapUtil.decodeSampledFile(AudioCacheManager.pathCache.get(i), 80, 100);
                    lastImageUrl = AudioCacheManager.saveBitmap(AudioCacheManager.imagesCacheDir, System.currentTimeMillis() + "send.jpg", bitmap);
                    if (!bitmap.isRecycled())
                        bitmap.recycle();
                    int seq = RequestIdGenerator.nextId();
                    params.addFile("picture[" + i + "]", AudioCacheManager.pathCache.get(i));
                    // Lists are comma-terminated; two paths a and b give "a,b,". The i-th entries
                    // of pictures, paths and seqs describe the same picture as the field
                    // picture[i].
                    pictures = pictures + AudioCacheManager.pathCache.get(i) + ",";
                    paths = paths + lastImageUrl + ",";
                    seqs = seqs + seq + ",";
                    ChatStrToJsonBean chatStrToJsonBean = new ChatStrToJsonBean();
                    chatStrToJsonBean.setIsRoomOwner("");
                    chatStrToJsonBean.setNickName(appSettings.getUserName());
                    chatStrToJsonBean.setRoomType("");
                    chatStrToJsonBean.setLagerUrl("");
                    chatStrToJsonBean.setCutImgUrl("");
                    chatStrToJsonBean.setAvatarHeadImg(appSettings.getUserImgUrl());
                    chatStrToJsonBean.setAvatarCircle("");
                    chatStrToJsonBean.setUserLevel("");
                    chatStrToJsonBean.setUserSLevel("");
                    Gson gson = new Gson();
                    String affiliation = gson.toJson(chatStrToJsonBean);
                    saveMessage(seq, 2, 2, lastImageUrl, 2, "", affiliation, AudioCacheManager.pathCache.get(i), "", "0", "");
                }
            } catch (Exception e) {
                Logger.error("ChatActivity", "\u56FE\u7247\u6587\u4EF6\u4E0A\u4F20\u5931\u8D25:" + e.toString());
            }
            // Posted even if the loop threw partway, carrying only the entries collected before
            // the failure.
            params.addParam("localpath", (new StringBuilder()).append(pictures).toString());
            params.addParam("localcutpath", (new StringBuilder()).append(paths).toString());
            params.addParam("strSeq", (new StringBuilder()).append(seqs).toString());
            cacheManager.post("http://api.backend.example/index.php?m=app&c=public_port&a=file_upload", params, new PictureUploadCallback(this, "ChatActivity", activityContext, true));
        } else {
            if (AudioCacheManager.pathCache.size() > 0) {
                Bitmap bitmap;
                try {
                    int size = AudioCacheManager.pathCache.size();
                    for (int i = 0; i < size; i++) {
                        bitmap = BitmapUtil.decodeSampledFile(AudioCacheManager.pathCache.get(i), 80, 100);
                        lastImageUrl = AudioCacheManager.saveBitmap(AudioCacheManager.imagesCacheDir, System.currentTimeMillis() + "send.jpg", bitmap);
                        if (!bitmap.isRecycled())
                            bitmap.recycle();
                        int seq = RequestIdGenerator.nextId();
                        params.addFile("picture[" + i + "]", AudioCacheManager.pathCache.get(i));
                        pictures = pictures + AudioCacheManager.pathCache.get(i) + ",";
                        paths = paths + lastImageUrl + ",";
                        seqs = seqs + seq + ",";
                        ChatStrToJsonBean chatStrToJsonBean = new ChatStrToJsonBean();
                        chatStrToJsonBean.setIsRoomOwner("");
                        chatStrToJsonBean.setNickName(appSettings.getUserName());
                        chatStrToJsonBean.setRoomType("");
                        chatStrToJsonBean.setLagerUrl("");
                        chatStrToJsonBean.setCutImgUrl("");
                        chatStrToJsonBean.setAvatarHeadImg(appSettings.getUserImgUrl());
                        chatStrToJsonBean.setAvatarCircle("");
                        chatStrToJsonBean.setUserLevel("");
                        chatStrToJsonBean.setUserSLevel("");
                        Gson gson = new Gson();
                        String affiliation = gson.toJson(chatStrToJsonBean);
                        saveMessage(seq, 2, 2, lastImageUrl, 0, "", affiliation, AudioCacheManager.pathCache.get(i), "", "0", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            AudioCacheManager.clearCache();
            ToastUtils.showToast(activityContext, "\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u8BD5", false);
        }
    }

    /**
     * Uploads the recorded audio file as "clientfile" with the user token, after storing a voice
     * row under voiceSeq. Its affiliation JSON marks isDiy "-1" and carries the record uri, or ""
     * when audioBean is null.
     */
    final void uploadVoice() {
        RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
        paramsBuilder.addParam("hhptoken", appSettings.getUserToken());
        ChatStrToJsonBean chatstrtojsonbean = new ChatStrToJsonBean();
        chatstrtojsonbean.setIsRoomOwner("");
        chatstrtojsonbean.setNickName(appSettings.getUserName());
        chatstrtojsonbean.setRoomType("");
        chatstrtojsonbean.setLagerUrl("");
        chatstrtojsonbean.setCutImgUrl("");
        chatstrtojsonbean.setAvatarHeadImg(appSettings.getUserImgUrl());
        chatstrtojsonbean.setAvatarCircle("");
        chatstrtojsonbean.setUserLevel("");
        chatstrtojsonbean.setUserSLevel("");
        chatstrtojsonbean.setIsDiy("-1");
        chatstrtojsonbean.setAudioUrl(audioBean == null ? "" : audioBean.getRecordUri());
        Gson gson = new Gson();
        String affiliation = gson.toJson(chatstrtojsonbean);
        if (ImageIntents.isNetworkConnected(activityContext)) {
            if (audioBean != null) {
                try {
                    paramsBuilder.addFile("clientfile", audioBean.getRecordUri());
                    // The row is stored before the post with sendFail 2, so it shows as pending
                    // until AudioUploadCallback handles the reply.
                    saveMessage(voiceSeq, 2, 3, "", 2, "", affiliation, audioBean.getRecordUri(), audioBean.getRecordDuration(), "-1", audioBean.getRecordUri());
                } catch (Exception e) {
                    Logger.error("ChatActivity", "\u97F3\u9891\u6587\u4EF6\u4E0A\u4F20\u5931\u8D25:" + e.toString());
                }
            }
            // The request is posted even when audioBean is null, in which case it carries only the
            // token.
            cacheManager.post("http://api.backend.example/index.php?m=app&c=public_port&a=client_upload", paramsBuilder, new AudioUploadCallback(this, "ChatActivity", activityContext, true));
        } else {
            try {
                // Offline, the row is stored with sendFail 0, lastImageUrl as its content and
                // isDiy "0", then a toast is shown; nothing is posted.
                saveMessage(voiceSeq, 2, 3, lastImageUrl, 0, "", affiliation, audioBean.getRecordUri(), "", "0", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtils.showToast(activityContext, "\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u8BD5", false);
        }
    }

    @Override
    public void onBackPressed() {
        // Stops any playback before leaving the screen and clears the shared static text.
        if (shareHelper.isPlaying())
            shareHelper.stop();
        AppSettings.text = "";
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Frees view resources and detaches the adapter before the base class finishes
        // destruction.
        recycleView(rootLayout);
        listView.setAdapter(null);
        super.onDestroy();
    }

    final void showPermissionDialog() {
        LoginPromptDialog loginPromptDialog = new LoginPromptDialog(this);
        loginPromptDialog.setContentText("\u5F55\u97F3\u6743\u9650\u672A\u6253\u5F00\u6216\u6CA1\u91C7\u96C6\u5230\u58F0\u97F3\uFF01");
        loginPromptDialog.setLeftText("\u53D6\u6D88");
        loginPromptDialog.setRightText("\u786E\u5B9A");
        loginPromptDialog.show();
        loginPromptDialog.setLeftClickListener(new DismissClickListener(this, loginPromptDialog));
        loginPromptDialog.setRightClickListener(new OpenAppSettingsClickListener(this, loginPromptDialog));
    }
}
