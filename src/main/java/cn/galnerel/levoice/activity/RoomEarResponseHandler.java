/*
 * Handles the server reply to switching the room's ear, where mode records which request was sent.
 * On status "1", mode "1" turns the ear off: it deselects the ear icon, fades in the group panel
 * with the current user count and shows a red toast. Mode "2" turns it on: it selects the icon,
 * hides the group panel and updates the ear icon. Any other status shows the server message, an
 * empty body is ignored, and bad JSON is only logged.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.UmengEventTimer;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** 
 * 
 * @description 处理耳朵请求的回调
 * */
class RoomEarResponseHandler extends LoadingCallback {

	/**
	 * The mode string sent with the request, "1" or "2". Any other value leaves the screen
	 * unchanged on success.
	 */
	private final String mode;
	
	final RoomChatActivity activity;

	RoomEarResponseHandler(RoomChatActivity activity, String url, Context context, boolean showLoading, String mode) 
	{
		super(url, context, showLoading);
		this.activity = activity;
		this.mode = mode;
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
				// getString throws JSONException when a key is missing, which lands in the catch
				// below.
				String status = jo.getString("status");
				String message = jo.getString("message");
				if("1".equals(status))
				{
					if(mode.equals("1"))
					{
						MobclickAgent.onEvent(activity.activityContext, "ROOM_EAR_OFF");
						UmengEventTimer.startEvent(activity.activityContext, "ROOM_EAR_OFF");
						activity.earImage.setSelected(false);
						activity.avatarShow.setEarOpen(false);
						//显示群聊的人数
						activity.groupLayout.setVisibility(View.VISIBLE);
						activity.groupLayout.startAnimation(activity.fadeIn);
						activity.groupNumText.setText(new StringBuilder().append(activity.userList.size()).append("人").toString());
						ToastUtils.showToast(activity.activityContext, "不再接收公共房间信息", false,activity.getResources().getColor(R.color.color_red));
						
					}else if(mode.equals("2"))
					{
						MobclickAgent.onEvent(activity.activityContext, "ROOM_EAR_ON");
						UmengEventTimer.startEvent(activity.activityContext, "ROOM_EAR_ON");
						activity.earImage.setSelected(true);
						activity.avatarShow.setEarOpen(true);
						//隐藏群聊的人数
						activity.groupLayout.setAnimation(null);
						activity.groupLayout.setVisibility(View.GONE);
						activity.updateEarIcon(1);
						ToastUtils.showToast(activity.activityContext, "正在接收公共房间信息", true);
					}
					 
				}else
				{
					ToastUtils.showToast(activity.activityContext, message, false);
				}
			} catch (JSONException e) {
				Logger.error("RoomChatActivity", "json解析错误"+e.toString());
			}
		}
	} 
}
