/*
 * Runs one chat-room screen: it reads the room bean and the caller's role from the launching
 * intent, fills the header, avatar strip and ear state, loads stored messages from the local
 * database into the list adapter, and sends text, voice and picture messages. Every outgoing
 * message goes through buildChatMessage, which stores it and posts a code-16 ReplyMessage to the
 * static uiHandler. Sends use ConnectionService packets for text and HTTP posts through
 * cacheManager for files and room actions. loadData needs the views found in initView. Roles, room
 * id, chat type and the static AudioCacheManager.pathCache are shared across these steps.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.config.AppSettings;
import cn.galnerel.levoice.adapter.CommonRoomChatAdapter;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.bean.AudioBean;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.bean.ChatStrToJsonBean;
import cn.galnerel.levoice.bean.CommonRoomBean;
import cn.galnerel.levoice.bean.ImageInfoBean;
import cn.galnerel.levoice.bean.RoomUserBean;
import cn.galnerel.levoice.callback.CallbackHandler;
import cn.galnerel.levoice.callback.ReplyMessage;
import cn.galnerel.levoice.connection.RequestIdGenerator;
import cn.galnerel.levoice.db.DBUtil;
import cn.galnerel.levoice.face.ContentInputView;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.message.DataPacket;
import cn.galnerel.levoice.service.ConnectionService;
import cn.galnerel.levoice.view.AvatarShowView;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.MarketRecordView;
import cn.galnerel.levoice.view.MaskImage;
import cn.galnerel.levoice.view.TitleLayout;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.BitmapUtil;
import com.velnovik.android.util.DensityUtil;
import com.velnovik.android.util.DeviceInfo;
import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 房间聊天界面
 */
public class RoomChatActivity extends HHBaseActivity {

	/**
	 * Shows the room-users label; updateRoomState resets it to a fixed string each time it runs.
	 */
	TextView whoText;
	PullToRefreshListView refreshList;
	private ListView listView;
	CommonRoomChatAdapter chatAdapter;
	/**
	 * Current page of messages from the database; loadChatHistory replaces it with a fresh list on
	 * every load.
	 */
	private ArrayList<ChatMessage> messages;
	CommonRoomBean roomBean;
	/**
	 * Room users shown in the avatar strip; updateRoomState inserts the master at index 0 and then
	 * replaces the list with avatarShow's arranged order.
	 */
	ArrayList<RoomUserBean> userList;
	/**
	 * Recorded clip that sendVoiceFileNow uploads; the online branch skips the upload file and
	 * message when it is null.
	 */
	AudioBean audioBean;
	/**
	 * Set from the intent's roleType extra; it decides the landlord flag sent with each message
	 * and which pandect list the room is added to.
	 */
	boolean isMaster = false;		// 判断是不是房主
	/**
	 * Must hold digits, because sendChatMessage parses it with Integer.parseInt for the packet's
	 * message type.
	 */
	String roomId = "";				// 聊天房间ID
	String roomType = "";			// 房间类型
	/**
	 * Read by sendChatMessage and loadChatHistory; with 1 the receiver id is cleared before
	 * sending.
	 */
	int chatType = 1; 				// 1群聊 2私聊
	boolean includeSelf = false;
	String receiverId = "";			// 接收者ID
	String lastMsgId = "";
	/**
	 * Number of records asked from the database per load; with 10, loadChatHistory selects row 10
	 * - 10 = 0.
	 */
	int pageCount = 10;
	/**
	 * Size of the last loaded page, taken from messages.size() after each history load.
	 */
	int loadedCount = 10;	
	ArrayList<ImageInfoBean> pictures;
	private String uploadedPath = "";

	/**
	 * Flag and pending id with no reads in this class's shown methods.
	 */
	boolean ready = false;
	String pendingId = "";

	private RelativeLayout rootView;
	private TitleLayout titleLayout;
	ImageView earImage;
	RelativeLayout groupLayout;
	ImageView bgImage;
	TextView groupNumText;
	/**
	 * Coin drawable with fixed 20dp bounds, built in updateRoomInfo.
	 */
	private Drawable coinIcon;
	private TextView titleText;
	private RelativeLayout arrowLayout;
	ImageView arrowImage;
	AvatarShowView avatarShow;
	MarketRecordView recordView;
	RelativeLayout topLayout;
	private TextView topUserName;
	private TextView topCoinText;
	private MaskImage topAvatar;
	ContentInputView inputView;
	LinearLayout panelLayout;
	/**
	 * Alpha fade from 0 to 1 over 300 ms; fillAfter keeps the view at full opacity when it ends.
	 */
	Animation fadeIn;
	/**
	 * Play state of each voice URL shown in the header record view; bindRecordView adds NOT_PLAY
	 * for a URL it has not seen.
	 */
	private Map<String, AudioStatus> audioStatusMap = new HashMap<String, AudioStatus>();
	/**
	 * Set only when syncUserStatus finds this room in the stored room list; while false,
	 * updateRoomState adds the room to the send or hot pandect list.
	 */
	private boolean isRoomSynced = false;

	String fileName = "";
	private String clientToken = "";
	private String clientSeq = "";
	/**
	 * Sequence for the next voice message, taken from RequestIdGenerator in onActivityResult and
	 * read by sendVoiceFileNow.
	 */
	int voiceSeq = 0;				// 当前语音消息序号
	String draftText;

	/**
	 * Static so buildChatMessage and outside code can reach it; it is null until loadData creates
	 * it, and buildChatMessage skips posting while it is null.
	 */
	public static CallbackHandler uiHandler;
	/**
	 * Static callbacks that any caller can set through setRoomListener and setChatListener; they
	 * outlive this instance.
	 */
	static OnFinishCallback roomListener;
	static OnDoneCallback chatListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before the base onCreate runs.
		setContentView(R.layout.lv_chat_room_layout);
		super.onCreate(savedInstanceState);

		((HHApplication) getApplication()).addActivity(this);
	}
	
	/**
	 * Only finds views; loadData and bindEvents then use these references.
	 */
	@Override
	protected void initView() {
		// 1.公共布局
		rootView = (RelativeLayout) findViewById(R.id.rc_rootView);
		titleLayout = (TitleLayout) findViewById(R.id.lv_chat_room_title);
		// 2.顶部布局 
		// 2.1标题
		earImage = (ImageView) findViewById(R.id.lv_chat_room_earIv);
		titleText = (TextView) findViewById(R.id.lv_chat_room_top_titleName);
		// 2.2 隐藏区
		// 2.2.1 头像展示/更多展示区
		arrowLayout = (RelativeLayout) findViewById(R.id.lv_chat_room_arrowRl);
		topLayout = (RelativeLayout) findViewById(R.id.lv_chat_room_top_rl);
		arrowImage = (ImageView) findViewById(R.id.lv_chat_room_arrow);
		avatarShow = (AvatarShowView) findViewById(R.id.lv_chat_room_avatarShow);
		whoText = (TextView) findViewById(R.id.lv_chat_room_who);
		// 3.中间列表区
		refreshList = (PullToRefreshListView) findViewById(R.id.lv_chat_room_listview);
		// The inner ListView gets the adapter, scroll and touch listeners, while the
		// pull-to-refresh wrapper keeps the refresh listener.
		listView = refreshList.getRefreshableView();
		// 3.1 面板
		inputView = (ContentInputView) findViewById(R.id.lv_chat_room_inputView);
		panelLayout = (LinearLayout) findViewById(R.id.lv_chat_room_panelLl);
		// 2.2.2 群显示区
		groupLayout = (RelativeLayout) findViewById(R.id.lv_chat_room_groupRl);
		groupNumText = (TextView) findViewById(R.id.lv_chat_room_groupNumTv);
		// 2.2.3 主播信息展示区
		topUserName = (TextView) findViewById(R.id.lv_chat_room_top_userName);
		topAvatar = (MaskImage) findViewById(R.id.lv_chat_room_top_avatarIv);
		topCoinText = (TextView) findViewById(R.id.lv_chat_room_top_hhpb_tv);
		bgImage = (ImageView) findViewById(R.id.lv_room_chat_bg_iv);
		recordView = (MarketRecordView) findViewById(R.id.lv_chat_room_rv);
	}

	/**
	 * Order matters here: the room bean must be read before updateRoomState and updateRoomInfo use
	 * it, and the adapter must be attached before loadChatHistory fills it.
	 */
	@Override
	protected void loadData() {
		// 1.加载背景
		setViewBackground(rootView, R.drawable.lv_all_bg);
		// 2.初始化消息列表
		messages = new ArrayList<ChatMessage>();
		// 3.加载房间数据
		roomBean = (CommonRoomBean) getIntent().getSerializableExtra("bean");
		// 3.1设置房间类型
		roomType = getIntent().getStringExtra("RoomType");
		// 3.2用户列表加载
		userList = new ArrayList<RoomUserBean>();
		// Replaces the empty list made on the line above with the bean's user list.
		userList = roomBean.getUserlist();
		roomId = roomBean.getId();
		// 3.3初始化图片列表
		pictures = new ArrayList<ImageInfoBean>();
		
		// 4 设置标题
		titleLayout.setTitle(getIntent().getStringExtra("title"));
		// A missing roleType extra makes equals throw; a value other than master or visitor leaves
		// isMaster at its default false.
		if (getIntent().getStringExtra("roleType").equals("master")) {
			isMaster = true;
		} else if(getIntent().getStringExtra("roleType").equals("visitor")) {
			isMaster = false;
		}
		// 5 设置列表适配器
		chatAdapter = new CommonRoomChatAdapter(activityContext);
		chatAdapter.setListView(listView);
		listView.setAdapter(chatAdapter);
		updateRoomState();
		updateRoomInfo();
		fetchRoomDetail(roomId);
		
		// Each event code gets its own listener; 16 is the same code buildChatMessage posts after
		// each message is stored.
		uiHandler = new CallbackHandler();	// 5.1 初始化消息处理器
		uiHandler.register(15, new RoomChatEventListener(this));
		uiHandler.register(16, new RoomChatHistoryEventListener(this));		
		uiHandler.register(44, new RoomExitEventListener(this));
		uiHandler.register(32, new RoomClosedListener(this));
		uiHandler.register(20, new RoomUserPushListener(this));
		
		loadChatHistory(true);			// 聊天记录初始化
		
		// 6.渐显动画初始化
		fadeIn = new AlphaAnimation(0.0F, 1.0F);
		fadeIn.setDuration(300L);
		fadeIn.setFillAfter(true);
	}
	
	/**
	 * A later setOnTouchListener on the same view replaces an earlier one, so listView ends with
	 * SliderHideTouchListener.
	 */
	@Override
	protected void bindEvents() {
		titleLayout.setLeftClickListener(new RoomChatBackClickListener(this));
		titleLayout.setRightClickListener(new RoomMenuClickListener(this));
		// 显示隐藏区点击事件
		arrowLayout.setOnClickListener(new SliderToggleClickListener(this));
		// 头像列表点击事件
		avatarShow.setOnAvatarClickListener(new UserItemClickListener(this));
		// 文本框点击事件
		inputView.setSendClickListener(new RoomChatInputClickListener(this));
		listView.setOnTouchListener(new RoomChatTouchListener(this));
		inputView.setAlbumClickListener(new RoomChatImagePickClickListener(this));
		inputView.setCameraClickListener(new RoomChatActionClickListener(this));
		inputView.setDiyClickListener(new RoomChatAddDiyClickListener(this));
		
		inputView.setRecordLongClickListener(new RoomChatLongClickListener(this));
		inputView.setRecordTouchListener(new RoomChatVoiceRecordTouchListener(this));
		// Sends the finished recording result from sessionHelper to RecordedAudioCallback.
		sessionHelper.setRecordCallback(new RecordedAudioCallback(this));
		refreshList.setOnRefreshListener(new RoomChatRefreshListener(this));
		
		// Pauses image loading while the list scrolls and while it flings.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		earImage.setOnClickListener(new SelectToggleClickListener(this));
		listView.setOnTouchListener(new SliderHideTouchListener(this));
		earImage.setOnTouchListener(new InputHideTouchListener(this));
		titleLayout.setOnTouchListener(new PanelHideTouchListener(this));
		
	}
	
	/**
	 * Stops any playing audio and clears the global text in AppSettings before the normal back
	 * handling closes the screen.
	 */
	@Override
	public void onBackPressed() {
		if (shareHelper.isPlaying()) {
			shareHelper.stop();
		} 
		
		AppSettings.text = "";
		super.onBackPressed();
	}
	
	/**
	 * Both branches insert the master at index 0 and push the list to avatarShow; they differ only
	 * in whether the ear button shows, which is hidden for the room master.
	 */
	private void updateRoomState() {
		// 1.重置TextView
		whoText.setText(R.string.lv_commone_room_who);
		if (isMaster) {
			earImage.setVisibility(View.GONE);
			RoomUserBean master = roomBean.getMaster();
			userList.add(0, master);
			avatarShow.setUsers(activityContext, userList, false);
		} else {
			earImage.setVisibility(View.VISIBLE);
			RoomUserBean master = roomBean.getMaster();
			userList.add(0, master);
			avatarShow.setUsers(activityContext, userList, false);
		}

		// The arranged order returned by avatarShow becomes the list that updateUserEar later
		// searches.
		userList = avatarShow.arrangeUsers(userList);
		// 获取当前房间状态
		if (roomBean.getIs_ear() == 2) {
			earImage.setSelected(false);
			avatarShow.setEarMode(false);
			groupLayout.setVisibility(View.VISIBLE);
			groupNumText.setText(userList.size() + "人");
		} else if (roomBean.getIs_ear() == 1) {
			earImage.setSelected(true);
			avatarShow.setEarMode(true);
			groupLayout.setAnimation(null);
			groupLayout.setVisibility(View.GONE);
		}
		// 同步当前用户所在房间状态
		syncUserStatus();
		if (!isRoomSynced) {
			if (isMaster) {
				appSettings.addSendPandect(roomId);
			} else {
				appSettings.addHotPandect(roomId);
			}
		}
	}
	
	/**
	 * Fills the header from the room bean; an empty title leaves titleText as the layout set it,
	 * and an empty avatar or picture URL falls back to a bundled drawable.
	 */
	private void updateRoomInfo() {
		// 1 房间名称更新
		String title = roomBean.getTitle();
		if (!TextUtils.isEmpty(title)) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(title);
		} 
		// 2.头像更新
		if (TextUtils.isEmpty(roomBean.getMaster().getHeadimg())) {
			topAvatar.setImageResource(R.drawable.lv_small_avatar_default);
		} else {
			imageLoader.displayImage(roomBean.getMaster().getHeadimg(),
					new ImageViewAware(topAvatar, false));
		}
		// 3.更新背景
		if (TextUtils.isEmpty(roomBean.getPictures())) {
			bgImage.setImageDrawable(activityContext.getResources().getDrawable(R.drawable.lv_personal_bg));
		} else {
			imageLoader.displayImage(roomBean.getPictures(), new ImageViewAware(
					bgImage, false), new RoomImageLoadListener(this));
		}
		
		// 4.设置语音点击监听
		if (!TextUtils.isEmpty(roomBean.getVoiceUrl())) {
			recordView.setPlayListener(new RecordedVoiceSender(this));
			bindRecordView(roomBean.getVoiceUrl(), recordView, roomBean.getVoiceId(), roomBean.getDuration(), roomBean.getHhpid(), 0); 
		}
		// 5.更新用户名
		topUserName.setText(roomBean.getMaster().getName());
		// 5.1更新金币
		topCoinText.setText(roomBean.getHhpb());
		coinIcon = activityContext.getResources().getDrawable(R.drawable.lv_coin_icon);
		// setCompoundDrawables draws a drawable only within its bounds, so the icon gets explicit
		// 20dp by 20dp bounds first.
		coinIcon.setBounds(0, 0, DensityUtil.dpToPx(activityContext, 20.0F), DensityUtil.dpToPx(activityContext, 20.0F));
		topCoinText.setCompoundDrawables(coinIcon, null, null, null);
	}

	/**
	 * 聊天发送
	 */
	final void sendTextMessage() {
		
		// Trims the input; an empty or all-space entry sends nothing, and any other text is sent
		// by TextMessageSendTask on the application executor rather than the UI thread.
		String editContent = inputView.getInputText().toString().trim();
		if (editContent.length() > 0) {
			
			((HHApplication) getApplicationContext()).getExecutor().execute(
					new TextMessageSendTask(this, editContent));
		}
	}
	
    /**
     * 聊天消息发送
     */
	public void sendChatMessage(int seq, String msg, String lagerUrl, String cutImgUrl, String path) {
		// Does nothing for a null or empty msg, and msg is passed to BitmapUtil.readFileBytes, so
		// it is used as a file path for the packet's extra bytes.
		if (msg != null && !msg.equals("")) {
			DataPacket dataPacket = new DataPacket("16,2");
			dataPacket.setMessageType(Integer.parseInt(roomId)); // 房间号
			dataPacket.setSubType(chatType); // 用户的聊天类型：1，群聊；2，私聊
			dataPacket.setPassword("");
			dataPacket.setToken("");
			// Group chat clears receiverId so the stored message has no receiver; private chat
			// puts receiverId in the packet's account field.
			if (chatType == 1) {
				receiverId = "";
				dataPacket.setAccount("");
			} else if (chatType == 2) {
				dataPacket.setAccount(receiverId);
			}
			dataPacket.setFlags(0);
			dataPacket.setExtra(BitmapUtil.readFileBytes(msg));

			// Sender details are sent as JSON in the packet's device-id field and also stored as
			// the message's affiliate data.
			ChatStrToJsonBean bean = new ChatStrToJsonBean();
			if (isMaster) {
				bean.setIsLandlord("1");
			} else {
				bean.setIsLandlord("0");
			}
			bean.setIsRoomOwner(roomBean.getMaster().getHhpid());
			bean.setNickName(appSettings.getUserName());
			bean.setRoomType(roomType);
			bean.setAvatarHeadImg(appSettings.getUserImgUrl());
			bean.setAvatarCircle("");
			bean.setUserLevel("");
			bean.setUserSLevel("");
			bean.setIsDiy("");
			bean.setLagerUrl(lagerUrl);
			bean.setCutImgUrl(cutImgUrl);

			String json = new Gson().toJson(bean);
			dataPacket.setDeviceId(json);
			dataPacket.setMsgSequence(seq);

			// A null result from sendRequest records the message with send state 0, and any other
			// result records it with 1; buildChatMessage maps those to reply arg1 values 2 and 1.
			if (ConnectionService.sendRequest(dataPacket) == null) {
				chatAdapter.setRoomId(json);
				buildChatMessage(seq, 2, 2, msg, clientToken, clientSeq, 0, json, lagerUrl, path, "", chatType, "0", "");
			} else {
				chatAdapter.setRoomId(json);
				buildChatMessage(seq, 2, 2, msg, clientToken, clientSeq, 1, json, lagerUrl, path, "", chatType, "0", "");
			}
		}
	}
	
	/**
	 * 聊天语音发送
	 */
	public void sendVoiceMessage(String voiceUrl, String voiceDuration, String diyFlag) {
		// Both the URL and the duration must be non-empty, or nothing is sent.
		if (!TextUtils.isEmpty(voiceUrl) && !TextUtils.isEmpty(voiceDuration)) {
			((HHApplication) getApplicationContext()).getExecutor().execute(new AudioMessageSendTask(this, voiceUrl, voiceDuration, diyFlag));
		}
	}

	/**
	 * 生成聊天消息并保存到数据库
	 * 
	 * @param mSeq
	 *            消息序列号
	 * @param msgDir
	 *            消息方向
	 * @param msgType
	 *            消息类型
	 * @param msg
	 *            发送内容
	 * @param msgId
	 *            保存为纬度字段
	 * @param sendTime
	 *            保存为经度字段
	 * @param isSendFailed
	 *            发送状态
	 * @param toHHPID
	 *            附加的JSON数据
	 * @param remotePath
	 *            发送的图片后台路径
	 * @param localPath
	 *            发送的图片本地路径
	 * @param duration
	 *            语音持续时间
	 * @param chatType
	 *            聊天类型
	 * @param isDiy
	 *            是否是DIY消息
	 * @param audioPath
	 *            语音本地路径
	 */
	final ChatMessage buildChatMessage(int mSeq, int msgDir, int msgType,
			String msg, String msgId, String sendTime, int isSendFailed,
			String toHHPID, String remotePath, String localPath,
			String duration, int chatType, String isDiy, String audioPath) {
		// Builds one outgoing message, saves it with DBUtil.addChatItem, then posts a code-16
		// ReplyMessage whose arg1 comes from the send state: 0 gives 2, 1 gives 1, 2 gives 3 and
		// any other value gives 2.
		ChatMessage localMessage = new ChatMessage();

		localMessage.setSeq(mSeq);
		// Every locally built message gets the same fixed msg id, and the msgId and sendTime
		// arguments are stored in the latitude and longitude fields.
		localMessage.setMsgID("999");
		localMessage.setMsgType(msgType);
		localMessage.setMsgDirect(msgDir);
		localMessage.setReceiverID(receiverId);
		localMessage.setSenderID(appSettings.getUserId());
		localMessage.setRoomID(roomId);
		localMessage.setMsgContent(msg);
		localMessage.setMsgTime(System.currentTimeMillis());
		localMessage.setLatitude(msgId);
		localMessage.setLongitude(sendTime);
		localMessage.setIsSendFailed(isSendFailed);
		localMessage.setIsRead("1");
		localMessage.setAffiliate(toHHPID);
		localMessage.setLocalPath(localPath);
		localMessage.setLagerUrl(remotePath);
		localMessage.setNickname(appSettings.getUserName());
		localMessage.setAudioDuration(duration);
		localMessage.setChatType(chatType);
		localMessage.setIsDiy(isDiy);
		// 距上条消息超过两分钟才显示时间
		if (localMessage.getMsgTime() - appSettings.getLastChatTime() > 1000 * 60 * 2)
			localMessage.setIsShowTime("true");
		else
			localMessage.setIsShowTime("false");
		// Each new message moves the shared last chat time forward, so the next gap is measured
		// from this one.
		appSettings.setLastChatTime(localMessage.getMsgTime());
		// 数据库保存聊天数据
		DBUtil.addChatItem(activityContext, localMessage);
		
		ReplyMessage replyMsg = new ReplyMessage(16);
		if (null != RoomChatActivity.uiHandler) {
			// The message is taken from uiHandler but the ReplyMessage is the only thing set on
			// it, as obj.
			Message msg1 = uiHandler.obtainMessage();
			if (isSendFailed == 0) {
				replyMsg.setArg1(2);
			} else if (1 == isSendFailed) {
				replyMsg.setArg1(1);
			} else if (2 == isSendFailed) {
				replyMsg.setArg1(3);
			} else {
				replyMsg.setArg1(2);
			}
			msg1.obj = replyMsg;
			uiHandler.sendMessage(msg1);
		}
		
		return localMessage;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request 5 decodes the last picked image at a smaller size on one device brand and at 400
		// by 600 on others, saves it as a timestamped jpg, and queues its path only while fewer
		// than 9 are cached.
		if (5 == requestCode && resultCode == RESULT_OK) {
			try {
				Bitmap bmp = null;
				// 针对小米进行适配
				if (DeviceInfo.getBrand().equalsIgnoreCase("Xiaomi")) {
					bmp = BitmapUtil.decodeSampledFile(AudioCacheManager.lastImagePath, 300, 400);
				} else {
					bmp = BitmapUtil.decodeSampledFile(AudioCacheManager.lastImagePath, 400, 600);
				}
				if (bmp != null) {
					String cutImagePath = AudioCacheManager.saveBitmap(
							AudioCacheManager.imagesCacheDir, System.currentTimeMillis() + ".jpg", bmp);
					if (AudioCacheManager.pathCache.size() < 9)
						AudioCacheManager.pathCache.add(cutImagePath);
					// Recycles the decoded bitmap once it is saved, since only the file path is
					// needed later.
					if (!bmp.isRecycled())
						bmp.recycle();
				}
				
			} catch (Exception e) {
				ToastHelper.show(this.activityContext, "图片选择失败,请重选");
				Logger.error("RoomChatActivity", e.getStackTrace().toString());
			}
		}

		// Runs after every activity result, not only request 5, so any queued paths are sent
		// whenever this screen gets a result.
		if (AudioCacheManager.pathCache.size() > 0) {
			sendPictures(true);
		}
		// Request 1 returns a recorded clip; a fresh sequence is taken before sending, and a
		// missing duration extra becomes 0.
		if (resultCode == RESULT_OK && 1 == requestCode) {
			voiceSeq = RequestIdGenerator.nextId();

			String voiceUrl = data.getStringExtra("VoiceUrl");
			int voiceDuration = data
					.getIntExtra("VoiceDuration", 0);
			sendVoiceMessage(voiceUrl, voiceDuration + "", "1");
		}

	}

	/**
	 * Stops sessionHelper's recording and resets the list audio only when a recording is in
	 * progress.
	 */
	final void checkRecordStop() {
		if (sessionHelper.isRecording()) {
			sessionHelper.stopRecording();
			stopRecording();
		}
	}

	/**
	 * 停止所有模组的录音
	 */
	public void stopRecording() {
		// Resets every tracked audio status and redraws the list, then broadcasts stopRecord
		// locally to any other parts listening for it.
		Map<String, AudioStatus> statusMap = chatAdapter.getAudioStatusMap();
		
		if (statusMap != null && !statusMap.isEmpty()) {
			shareHelper.resetStatus(statusMap);
			chatAdapter.notifyDataSetChanged();
		}

		Intent intent = new Intent();
		intent.setAction("stopRecord");
		LocalBroadcastManager.getInstance(this.activityContext).sendBroadcast(
				intent);

	}

	/**
	 * Loads one page of pageCount records; group chat always queries, private chat queries only
	 * when both the room id and receiver id are set, and otherwise the adapter gets an empty list.
	 */
	void loadChatHistory(boolean clean) {
		messages = new ArrayList<ChatMessage>();

		if (1 == chatType) {
			messages = DBUtil.getChatRecord(activityContext, includeSelf,
					roomBean.getId(), receiverId, appSettings.getUserId(), pageCount + "",
					chatType);
		} else if (!TextUtils.isEmpty(roomBean.getId())
				&& !TextUtils.isEmpty(receiverId)) {
			messages = DBUtil.getChatRecord(activityContext, includeSelf,
					roomBean.getId(), receiverId, appSettings.getUserId(), pageCount + "",
					chatType);
		}

		loadedCount = messages.size();
		
		// The adapter is cleared before the new page is set, so the old page does not stay in the
		// list.
		chatAdapter.clear();
		chatAdapter.setData(messages);
		listView.setSelection(pageCount - 10);
	}
	
	/**
	 * Runs HeartbeatSendTask with the room id on the application executor.
	 */
	private void fetchRoomDetail(String roomId) {
		((HHApplication) getApplicationContext()).getExecutor().execute(
				new HeartbeatSendTask(this, roomId));
	}

	/**
	 * For each cached picture path it decodes a small 80 by 100 copy, saves it, takes a new
	 * sequence, stores a local message and adds the original file as picture[i]; with paths a and
	 * b the localpath parameter becomes "a,b," with a trailing comma.
	 */
	private void sendPictures(boolean clean) {
		RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
		String locPathLists = "";
		String remotePathLists = "";
		String seqLists = "";
		if (ImageIntents.isNetworkConnected(activityContext)) {
			try {

				// 获取图片文件大小
				int pathcount = AudioCacheManager.pathCache.size();
				for (int i = 0; i < pathcount; i++) {
					Bitmap bmp = BitmapUtil.decodeSampledFile(
							AudioCacheManager.pathCache.get(i), 80, 100);

					uploadedPath = AudioCacheManager
							.saveBitmap(AudioCacheManager.imagesCacheDir,
									System.currentTimeMillis() + "send.jpg",
									bmp);
					if (!bmp.isRecycled()) {
						bmp.recycle();
					}
					int seq = RequestIdGenerator.nextId();

					ChatStrToJsonBean bean = new ChatStrToJsonBean();
					// 设置是否是房主
					if (isMaster) {
						bean.setIsLandlord("1");
					} else {
						bean.setIsLandlord("0");
					}
					bean.setIsRoomOwner(roomBean.getMaster().getHhpid());
					bean.setNickName(appSettings.getUserName());
					bean.setRoomType(roomType);
					bean.setLagerUrl("");
					bean.setCutImgUrl("");
					bean.setAvatarHeadImg(appSettings.getUserImgUrl());
					bean.setAvatarCircle("");
					bean.setUserLevel("");
					bean.setUserSLevel("");
					bean.setIsDiy("");
					
					String json = new Gson().toJson(bean);
					
					// Online, each picture is stored with send state 2, which buildChatMessage
					// reports as arg1 3.
					buildChatMessage(seq, 2, 2, uploadedPath, "", "",
							2, json, "", AudioCacheManager.pathCache.get(i), "",
							chatType, "0", "");

					paramsBuilder.addFile("picture[" + i + "]",
							AudioCacheManager.pathCache.get(i));
					locPathLists += AudioCacheManager.pathCache.get(i) + ",";
					remotePathLists += uploadedPath + ",";
					seqLists += seq + ",";

				}
			} catch (Exception e) {
				Logger.error("RoomChatActivity", "图片文件上传失败"
						+ ":" + e.toString());
			}
			paramsBuilder.addParam("localpath", locPathLists
					+ "");
			paramsBuilder.addParam("localcutpath",
					remotePathLists + "");
			paramsBuilder.addParam("strSeq", seqLists + "");

			// The upload callback is given this activity and its context.
			cacheManager.post("http://api.server.example/index.php?m=app&c=public_port&a=file_upload", paramsBuilder,
							new PictureListHttpCallback(this, "RoomChatActivity", activityContext, true));
		} else {

			// Offline, the pictures are still stored locally, with send state 0, then the cache is
			// cleared and a red toast asks the user to check the network.
			if (AudioCacheManager.pathCache.size() > 0) {

				try {
					// 获取图片文件大小
					int pathcount = AudioCacheManager.pathCache.size();
					String offlineLocPaths = "";
					String offlineRemotePaths = "";
					String offlineSeqs = "";
					for (int i = 0; i < pathcount; i++) {
						Bitmap bmp = BitmapUtil.decodeSampledFile(
								AudioCacheManager.pathCache.get(i), 80, 100);

						uploadedPath = AudioCacheManager
								.saveBitmap(AudioCacheManager.imagesCacheDir,
										System.currentTimeMillis() + "send.jpg",
										bmp);
						if (!bmp.isRecycled()) {
							bmp.recycle();
						}
						int seq = RequestIdGenerator.nextId();

						ChatStrToJsonBean bean = new ChatStrToJsonBean();
						// 设置是否是房主
						if (isMaster) {
							bean.setIsLandlord("1");
						} else {
							bean.setIsLandlord("0");
						}
						bean.setIsRoomOwner(roomBean.getMaster().getHhpid());
						bean.setNickName(appSettings.getUserName());
						bean.setRoomType(roomType);
						bean.setLagerUrl("");
						bean.setCutImgUrl("");
						bean.setAvatarHeadImg(appSettings.getUserImgUrl());
						bean.setAvatarCircle("");
						bean.setUserLevel("");
						bean.setUserSLevel("");
						bean.setIsDiy("");
						
						// Json字符串化
						String json = new Gson().toJson(bean);

						buildChatMessage(seq, 2, 2, uploadedPath, "", "", 0,
								json, "", AudioCacheManager.pathCache.get(i),
								"", chatType, "0", "");

						paramsBuilder.addFile("picture[" + i + "]",
								AudioCacheManager.pathCache.get(i));
						offlineLocPaths += AudioCacheManager.pathCache.get(i)
								+ ",";
						offlineRemotePaths += uploadedPath + ",";
						offlineSeqs += seq + ",";

					}
				} catch (Exception e) {
					Logger.error("RoomChatActivity", "图片文件上传失败"
							+ ":" + e.toString());
				}
				
			}
			// Cleared only in the offline branch.
			AudioCacheManager.clearCache();
			ToastUtils.showToast(activityContext, "请检查网络后重试", false, getResources().getColor(R.color.color_red));			
		}
	}

	/**
	 * The JSON carries isDiy "-1" and the clip's URI; online, the file goes in the clientfile
	 * field and the message is stored with send state 2 under voiceSeq, and offline it is stored
	 * with state 0 and a toast is shown.
	 */
	final void sendVoiceFileNow() {
		RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
		paramsBuilder.addParam("hhptoken", appSettings.getUserToken());
		String json = "";

		ChatStrToJsonBean bean = new ChatStrToJsonBean();
		bean.setIsRoomOwner("");
		bean.setNickName(appSettings.getUserName());
		bean.setRoomType("");
		bean.setLagerUrl("");
		bean.setCutImgUrl("");
		bean.setAvatarHeadImg(appSettings.getUserImgUrl());
		bean.setAvatarCircle("");
		bean.setUserLevel("");
		bean.setUserSLevel("");
		bean.setIsDiy("-1");
		bean.setAudioUrl(audioBean == null ? "" : audioBean.getRecordUri());
		// 将对象转为JSON字符串
		json = new Gson().toJson(bean);

		// With no audioBean, the online branch still posts the request, carrying only the token.
		if (ImageIntents.isNetworkConnected(activityContext)) {
			if (audioBean != null) {
				try {
					paramsBuilder.addFile("clientfile",
							audioBean.getRecordUri());
					buildChatMessage(voiceSeq, 2, 3, "", "", "", 2, json, "", "",
							audioBean.getRecordDuration(), chatType, "-1", audioBean.getRecordUri());
				} catch (Exception e) {
					Logger.error("RoomChatActivity", "音频文件上传失败"
							+ ":" + e.toString());
				}
			}

			cacheManager.post("http://api.server.example/index.php?m=app&c=public_port&a=client_upload",
					paramsBuilder, new AudioUploadHttpCallback(this, "RoomChatActivity",
								activityContext, true));
		} else {
			// The offline branch reads audioBean without a null check; any exception is printed
			// and the toast still shows.
			try {
				buildChatMessage(voiceSeq, 2, 3, "", "", "", 0, json, "", "",
						audioBean.getRecordDuration(), chatType, "-1",audioBean.getRecordUri());
			} catch (Exception e) {
				e.printStackTrace();
			}
			ToastUtils.showToast(activityContext, "请检查网络后重试", false);
		}

	}

	/**
	 * Posts the room-exit request with the user token and room id to the server's goout action.
	 */
	void goOutMarket(String roomId) {
		RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
		paramsBuilder.addParam("hhptoken", appSettings.getUserToken());
		paramsBuilder.addParam("Id", roomId);

		cacheManager.post("http://api.server.example/index.php?m=app&c=market&a=goout", paramsBuilder,
							new RoomExitHttpCallback(this, "RoomChatActivity", activityContext, true));
	}

	/**
	 * The type is passed to the response handler as well, so the reply can be matched to the ear
	 * state that was asked for.
	 */
	void setRoomEar(String type, String roomid) {
		RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
		paramsBuilder.addParam("hhptoken", appSettings.getUserToken());
		paramsBuilder.addParam("type", type);
		paramsBuilder.addParam("roomid", roomid);

		cacheManager.post("http://api.server.example/index.php?m=room&c=user&a=room_user_ear", paramsBuilder,
							new RoomEarResponseHandler(this, "RoomChatActivity", activityContext, true, type));
	}
	
	/**
	 * Type 0 shows the new-message ear icon, 1 shows the normal ear selector, and any other value
	 * leaves the icon as it is.
	 */
	void updateEarIcon(int type) {
		if (type == 0) {
			earImage.setImageResource(R.drawable.lv_room_chat_ear_new_msg_icon);
		} else if (type == 1) {
			earImage.setImageResource(R.drawable.hh_switch_ear_selector);
		}
		
	}
	
	@Override
	public void  onResume() {
		super.onResume();
		// Hides the add panel each time the screen returns to the foreground, before reporting
		// resume to the analytics agent.
		inputView.hideAddPanel();
        MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Posts the given string as the Id parameter together with the user token.
	 */
	final void saveDraft(String str) {
		RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
		paramsBuilder.addParam("hhptoken", appSettings.getUserToken());
		paramsBuilder.addParam("Id", str);

		cacheManager.post("http://api.server.example/index.php?m=app&c=market&a=draft", paramsBuilder, new RoomExitResponseHandler(this,
								"RoomChatActivity", activityContext, true));
	}
	
	/**
	 * Binds one voice clip to a record view: unseen URLs start as NOT_PLAY in the shared status
	 * map, and duration must be a whole-number string, since it is parsed to set the clip width.
	 */
	final void bindRecordView(String url, MarketRecordView recordView, String voiceid, String duration, String hhpid, int type) {
		recordView.setAudioStatusMap(audioStatusMap);
		if (audioStatusMap != null && !audioStatusMap.containsKey(url)) {
			audioStatusMap.put(url, AudioStatus.NOT_PLAY);
		} 						
		recordView.applyStatus(audioStatusMap.get(url));
		// 调用公共处理方法
		recordView.bindClickListener(voiceid, url, null,null,null);
		recordView.setDuration(duration);
		recordView.updateAudioWidth(activityContext, Integer.parseInt(duration));
	}
	
	public static void setChatListener(OnDoneCallback chatListener) {
		RoomChatActivity.chatListener = chatListener;
	}
	
	public static void setRoomListener(OnFinishCallback roomListener) {
		RoomChatActivity.roomListener = roomListener;
	}
	
	
	/**
	 * The stored room list is "room,user" pairs joined by ";"; with "12,345;13,678" and roomId
	 * "12", user "345" is updated and the room counts as synced; a matching entry must contain a
	 * comma, as index 1 is read.
	 */
	private void syncUserStatus() {
		String localRoomListStr = appSettings.getRoomPrivateChat();
		String[] roomList = localRoomListStr.split(";");
		for (int i = 0; i < roomList.length; i++) {
			String[] roomAndStatus = roomList[i].split(",");
			if (roomAndStatus[0].equals(roomId)) {
				updateUserEar(roomAndStatus[1]);
				isRoomSynced = true;
			}

		}
	}
	
	/**
	 * Returns false when the room is already in the stored list; otherwise it adds the room to the
	 * send list for the master or the hot list for others and returns true.
	 */
	final boolean checkAndJoin() {
		String localRoomListStr = appSettings.getRoomPrivateChat();
		String[] roomList = localRoomListStr.split(";");
		for (int i = 0; i < roomList.length; i++) {
			String[] roomAndStatus = roomList[i].split(",");
			if (roomAndStatus[0].equals(roomId)) {
				return false;
			}

		}
		if (isMaster) {
			appSettings.addSendPandect(roomId);
		} else {
			appSettings.addHotPandect(roomId);
		}
		return true;
	}
	
	/**
	 * Searches the whole list, so with duplicate ids the last match is used; an id not in the list
	 * changes nothing.
	 */
	private void updateUserEar(String targetId) {
		RoomUserBean updateUser = null;
		int userCount = userList.size();
		for (int i = 0; i < userCount; i++) {
			if (userList.get(i).getHhpid().equals(targetId)) {
				updateUser = userList.get(i);
			}
		}
		
		if (updateUser != null) {
			avatarShow.highlightUser(updateUser.getHhpid());
			// Visibility 0 is View.VISIBLE: when the ear button shows and the room is in mode 2,
			// only the icon changes to new-message; otherwise the user is moved to the front of
			// the strip.
			if (earImage.getVisibility() == 0 && roomBean.getIs_ear() == 2) {
				updateEarIcon(0);
			} else {
				userList = avatarShow.moveToFront(updateUser);
			}
		}
	
	}
	
	/**
	 * Shown when recording fails for lack of permission or sound; the left button dismisses it,
	 * and the right button goes to app management.
	 */
	final void showPermissionDialog() {
		final LoginPromptDialog promptDialog = new LoginPromptDialog(this);
		promptDialog.setContentText("录音权限未打开或没采集到声音！");
		promptDialog.setLeftText("取消");
		promptDialog.setRightText("确定");
		promptDialog.show();
		// 事件监听
		promptDialog.setLeftClickListener(new RoomChatDialogDismissClickListener(this, promptDialog));
		promptDialog.setRightClickListener(new ManageAppsClickListener(this, promptDialog));

	}

}
