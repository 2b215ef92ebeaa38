/*
 * Turns the login reply posted with code 6 into UI and stored settings on the login activity.
 * loginPending, set by the login request thread, decides whether obj is an error string or an
 * AckMessage. On success the account and password left on the activity by the QQ, Weibo and WeChat
 * listeners are copied into appSettings before the activity finishes.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.callback.Callback;
import cn.galnerel.levoice.message.AckMessage;
import cn.galnerel.levoice.view.ToastUtils;

class LoginResultListener implements Callback {
	final LoginActivity activity;

	LoginResultListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int what, int arg1, Object obj) {
		if (what == 6) {// 登录结果
			if(!activity.loginPending){
				ToastUtils.showToast(activity.activityContext, obj.toString(), false);
			}else{
				// The ack's status serves as the user type, and its message is the session token
				// on success or the error text shown in case 2.
				AckMessage ackMessage = (AckMessage) obj;
				int type = ackMessage.getStatus();
				String sessionToken = ackMessage.getMessage();
				// arg1 comes from ack.getCode(). 1 stores the session and closes the screen, 2
				// shows the returned message, and other values do nothing.
				switch (arg1) {
				case 1:// 登录成功
					ToastUtils.showToast(activity.activityContext, "登录成功", true);
					// 设置已经登录
					activity.appSettings.setLogin(true);
					// 设置登录时服务器返回的session
					activity.appSettings.setUserToken(sessionToken);
					// 设置用户用于登陆的token
					activity.appSettings.setAccount(activity.account);
					// The same account string is stored both as the account and as the other
					// token.
					activity.appSettings.setOtherToken(activity.account);
					//设置用户类型
					activity.appSettings.setUserType(type);
					// 设置需要同步本地通信录
					activity.appSettings.setContactInfo(false);
					// 设置自动登录
					activity.appSettings.setLogin(true);
					// 设置令牌
					activity.appSettings.setAccountPwd(activity.password);
					// 设置用户是否可以进入普通房间
					if (3 == type) {
						// Type 3 users are barred from public rooms; every other type is allowed.
						activity.appSettings.setPublicRoomAllowed(false);
					} else {
						activity.appSettings.setPublicRoomAllowed(true);
					}
					

					// 设置VIP
					if (ackMessage.getResult() == 1) {
						// VIP follows the ack result: exactly 1 sets it, any other value clears
						// it.
						activity.appSettings.setVip(true);
					} else {
						activity.appSettings.setVip(false);
					}
					// The result is set before finish so the calling screen receives RESULT_OK.
					activity.setResult(LoginActivity.RESULT_OK); 
					activity.finish();
					break;
				case 2:// 登录失败
					ToastUtils.showToast(activity.activityContext, sessionToken, false);
					break;
				}
			}
		}
	}
}
