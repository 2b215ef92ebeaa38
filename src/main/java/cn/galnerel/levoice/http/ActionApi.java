/*
 * Static request helpers: each builds form parameters starting with the user token, posts them
 * through the given HttpManager and leaves the outcome to a LoadingCallback subclass.
 * createChatMessage turns one message into a ChatMessage, decides whether its time is shown by
 * comparing with the last chat time that the previous call wrote, persists it through DBUtil and
 * stores its own time for the next call.
 */
package cn.galnerel.levoice.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.bean.ChatStrToJsonBean;
import cn.galnerel.levoice.db.DBUtil;

import com.google.gson.Gson;

public class ActionApi {

	/**
	 * 加载聊天室历史记录信息
	 * 
	 * @param context
	 * @param url
	 */
	public static void loadRoomHistory(HttpManager httpManager, String tag,
			Context context, String userType, String url, String roomId,
			Intent jumpIntent) {
		// HistoryLoadCallback later stores the returned history under roomId and then starts
		// jumpIntent.
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam(
				"hhptoken",
				SpUtil.getInstance(context).getUserToken());
		params.addParam("roomid", roomId);
		httpManager.post(url, params, new HistoryLoadCallback(tag, context,
				true, tag, context, roomId, jumpIntent));
	}

	public static void loadUserInfo(HttpManager httpManager, String tag,
			Context context, String userId) {
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam(
				"hhptoken",
				SpUtil.getInstance(context).getUserToken());
		params.addParam("userid", userId);
		// On status "1", OtherUserInfoCallback opens OtherCenterActivity with the returned
		// profile.
		httpManager.post("http://api.example/index.php?m=app&c=user&a=other_userinfo",
				params, new OtherUserInfoCallback(tag, context, true, tag,
						context));
	}

	public static void praiseRoom(String tag, Context context,
			HttpManager httpManager, SpUtil spUtil, String hhpid, String roomId,
			int type, OnDoneListener listener) {
		// 点赞
		RequestParamsBuilder params = new RequestParamsBuilder();
		// The token comes from the passed spUtil; PraiseCallback runs listener.onDone only when
		// the server status is "1".
		params.addParam(
				"hhptoken",
				spUtil.getUserToken());

		params.addParam("host_hhpid",
				hhpid);
		params.addParam("room_id", roomId);
		httpManager.post("http://api.example/index.php?m=app&c=market&a=praise", params,
				new PraiseCallback(tag, context, true, tag, listener, context));
	}

	public static void collectRoom(String tag, Context context,
			HttpManager httpManager, SpUtil spUtil, String hhpid, String roomId,
			int type, OnDoneListener listener) {
		// 收藏
		RequestParamsBuilder params = new RequestParamsBuilder();

		params.addParam(
				"hhptoken",
				spUtil.getUserToken());
		params.addParam("host_hhpid",
				hhpid);
		params.addParam("room_id", roomId);
		httpManager.post("http://api.example/index.php?m=app&c=market&a=collect", params, new CollectCallback(
				tag, context, true, tag, listener, context));
	}

	public static void shareDynamic(HttpManager httpManager, String tag,
			Context context, SpUtil spUtil, final String platform) {
		HHApplication app = (HHApplication) context.getApplicationContext();
		final String status = app.getShareType();
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam(
				"hhptoken",
				spUtil.getUserToken());

		// Share type "3" sends a fixed dynamicid; any other type sends the app's nickname in that
		// field.
		if ("3".equals(status)) {
			params.addParam("dynamicid", "999");
		} else {
			params.addParam("dynamicid",
				app.getNickname());
		}

		params.addParam("type", status);
		params.addParam("thirdtype", platform);
		httpManager.post(
				"http://api.example/index.php?m=app&c=user_dynamic&a=add_share_dynamic",
				params,
				new ShareCountCallback(tag, context, false, context, tag));
	}

	public static ChatMessage createChatMessage(String hhpid, Context context,
			String message, String msgtoTav, ChatStrToJsonBean bean,
			String roomNumber, String lat, String lon, int msgType,
			long messageTime) {
		// hhpid becomes the message id; the sender is always the current user from SpUtil, and the
		// other flags are fixed values.
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setSeq(0);
		chatMessage.setMsgID(hhpid + "");
		chatMessage.setMsgType(msgType);
		chatMessage.setMsgDirect(1);
		chatMessage.setReceiverID(msgtoTav);
		chatMessage.setSenderID(SpUtil.getInstance(context)
				.getUserId());
		chatMessage.setRoomID(roomNumber);
		chatMessage.setMsgContent(message);
		chatMessage.setMsgTime(messageTime);
		chatMessage.setLatitude(lat);
		chatMessage.setLongitude(lon);
		chatMessage.setIsSendFailed(1);
		chatMessage.setIsRead("1");
		Gson gson = new Gson();
		// The whole bean is kept as JSON in affiliate, while its large-image and audio URLs also
		// get their own fields.
		String affiliate = gson.toJson(bean);
		chatMessage.setAffiliate(affiliate);

		chatMessage.setLocalPath("");

		// 图片路径
		chatMessage.setLagerUrl(bean.getLagerUrl());
		chatMessage.setNickname(SpUtil.getInstance(context)
				.getUserName());

		// 设置音频长度
		if (!TextUtils.isEmpty(bean.getAudioUrl()))
			chatMessage.setAudioDuration(bean.getAudioDur() + "");
		else
			// 没有背景音频，音频长度问0
			chatMessage.setAudioDuration("0");

		chatMessage.setChatType(1);

		chatMessage.setAudioUrl(bean.getAudioUrl());

		// 与上一条消息间隔大于两分钟就需要显示时间
		if (chatMessage.getMsgTime()
				- SpUtil.getInstance(context).getLastChatTime() > 2 * 60 * 1000) {
			chatMessage.setIsShowTime("true");
		} else {
			// 否则不需要显示
			chatMessage.setIsShowTime("false");
		}
		// Written only after the comparison, so the next message is measured against this one:
		// 1,000,000 ms then 1,130,000 ms differ by 130,000 > 120,000, so time is shown; 60,000 ms
		// later it would not be.
		SpUtil.getInstance(context).setLastChatTime(chatMessage.getMsgTime());

		// Persisted before returning, so callers that drop the result, like HistoryLoadCallback,
		// still store the message.
		DBUtil.addChatItem(context, chatMessage);

		return chatMessage;
	}
}
