/*
 * Applies login results that LoginTask posts from its own thread, on the thread this handler
 * belongs to. The arg1 field picks the case: 1 carries a text to show, and 2 carries the server's
 * AckMessage. A successful reply stores the session in the activity's appSettings, returns
 * RESULT_OK and finishes the activity. A failed reply shows the server's text.
 */
package cn.galnerel.levoice.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.galnerel.levoice.message.AckMessage;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.ToastHelper;

class LoginResultHandler extends Handler
{
	final SetPasswordActivity activity;
	

	LoginResultHandler(SetPasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		// Any other arg1 value is not handled here and is only passed to the superclass.
		switch (msg.arg1)
		{
		case 1:
			ToastHelper.show(activity.activityContext, (String) msg.obj);
			break;
		case 2:// 登录应答
			AckMessage ack = (AckMessage) msg.obj;
			int clouds = ack.getStatus();
			String memberPic = ack.getMessage();
			// In the reply, getCode() gives the outcome (1 is success, 2 is failure),
			// getStatus() gives the clouds value, and getMessage() gives either the member picture
			// or the error text.
			int mHeadFrom = ack.getCode();
			switch (mHeadFrom)
			{
			case 1:
				ToastUtils.showToast(activity.activityContext, "登录成功", true);
			 
				//设置登录成功状态
				activity.appSettings.setLogin(true);
				activity.appSettings.setUserToken(memberPic);
				activity.appSettings.setAccount(activity.account);
				activity.appSettings.setUserType(clouds);
				activity.appSettings.setKicked(false);
				activity.appSettings.setLogin(true);
				activity.appSettings.setAccountPwd(activity.password); 
				activity.appSettings.setAccount(activity.account);
				
				// A clouds value of 3 turns public rooms off, and any other value allows them.
				if(3==clouds){
					activity.appSettings.setPublicRoomAllowed(false);
				}else{
					activity.appSettings.setPublicRoomAllowed(true);
				}
				//判断云点用户
				if(ack.getResult()==1){
					activity.appSettings.setVip(true);
				}else{
					activity.appSettings.setVip(false);
				}
				
				// RESULT_OK tells the screen that started this activity that login succeeded.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				break;
			case 2:// 登录失败
				ToastHelper.show(activity.activityContext, memberPic);
				break;
			}
			break;
		}
		super.handleMessage(msg);
	}
}
