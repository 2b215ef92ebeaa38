/*
 * Runs a blocking login call through ConnectionService with the given type, account and secret,
 * then hands the outcome to the login activity. It dismisses any showing loading dialog, records
 * in loginPending whether an ack arrived, and posts a ReplyMessage with code 6, the code
 * LoginResultListener checks for, through the activity's callback handler.
 */
package cn.galnerel.levoice.activity;

import android.os.Message;

import cn.galnerel.levoice.callback.ReplyMessage;
import cn.galnerel.levoice.message.AckMessage;
import cn.galnerel.levoice.service.ConnectionService;

/**
 * 请求登录线程
 * 
 * 
 */
class LoginRequestRunnable implements Runnable {
	final LoginActivity activity;
	private final int type;
	private final String account;
	private final String secret;
	LoginRequestRunnable(LoginActivity activity, int type, String account, String secret) {
		this.activity = activity;
		this.type = type;
		this.account = account;
		this.secret = secret;
	}
	@Override
	public void run() {
		AckMessage ack = ConnectionService.login(type, account, secret);
		ReplyMessage replyMessage = new ReplyMessage(6);
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismissLoading();
		}
		if (ack != null) {
			activity.loginPending = true;
			replyMessage.setArg1(ack.getCode());
			replyMessage.setObj(ack);
		} else {
			// A null ack is treated as a timeout; loginPending false makes the result listener
			// show obj as toast text instead of casting it to an AckMessage.
			activity.loginPending = false;
			replyMessage.setObj("网络连接超时,请重试");
		}
		// Without a handler on the activity the reply is silently dropped.
		if(activity.callbackHandler != null){
			Message message = activity.callbackHandler.obtainMessage();
			message.obj = replyMessage;
			activity.callbackHandler.sendMessage(message);
		}
	}
}//end of runnable class
