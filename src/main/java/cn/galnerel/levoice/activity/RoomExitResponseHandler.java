/*
 * Handles the server reply to leaving a room. On status "1" it records an analytics event, shows
 * the server message, notifies RoomChatActivity's static chatListener and roomListener when they
 * are set, and finishes the activity. Any other status shows the message as a failure, bad JSON is
 * only logged, and an empty body shows a generic preset toast.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.audio.UmengEventTimer;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** 
 * 
 * @description 退出房间的回调
 * */
class RoomExitResponseHandler extends LoadingCallback {

	final RoomChatActivity activity;

	RoomExitResponseHandler(RoomChatActivity activity, String url,
			Context context, boolean showLoading) 
	{
		super(url, context, showLoading);
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		super.onSuccess(responseInfo);
		String response = responseInfo.result;
		Logger.info("RoomChatActivity",response);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jo = new JSONObject(response);
				String status = jo.getString("status");
				String message = jo.getString("message");
				if("1".equals(status))
				{
					MobclickAgent.onEvent(activity.activityContext, "ROOM_EXIT");
					UmengEventTimer.startEvent(activity.activityContext, "ROOM_EXIT");
					ToastUtils.showToast(activity.activityContext, message, true);
					//退出成功后通知监听者
					if(RoomChatActivity.chatListener!=null)
					{
						RoomChatActivity.chatListener.onDone();
					}
					
					if(RoomChatActivity.roomListener!=null)
					{
						RoomChatActivity.roomListener.onFinish();
					}
					activity.finish();
					
				}else
				{
					ToastUtils.showToast(activity.activityContext, message, false);
				}
			} catch (JSONException e) {
				Logger.error("RoomChatActivity", "退出房间json解析错误"+e.toString());
			}
		}else
		{
			ToastHelper.showFifthPreset(activity.activityContext);
		}
	} 
}
