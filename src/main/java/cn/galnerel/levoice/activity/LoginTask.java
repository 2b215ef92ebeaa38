/*
 * Runnable that makes the blocking login call and hands the outcome to the activity's handler,
 * where LoginResultHandler reads it. A non-null reply is sent with arg1 2. A null reply is treated
 * as no answer and sends arg1 1 with a timeout text to show.
 */
package cn.galnerel.levoice.activity;

import android.os.Message;

import cn.galnerel.levoice.message.AckMessage;
import cn.galnerel.levoice.service.ConnectionService;

class LoginTask implements Runnable {
	private final int type;
	private final String phone;
	private final String password;

	final SetPasswordActivity activity;

	LoginTask(SetPasswordActivity activity, int type, String phone,
			String password) 
	{
		this.activity = activity;
		this.type = type;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void run() {
		
		AckMessage ack = ConnectionService.login(type, phone, password);
		
		if (ack!=null)
		{
			Message message = new Message();
			message.arg1 = 2;
			message.obj = ack;
			activity.handler.sendMessage(message);
			return;
		} else
		{
			// 没有收到应答
			Message msg = new Message();
			msg.arg1 = 1;
			msg.obj = "网络连接超时,请重试";
			activity.handler.sendMessage(msg);
		}
	}
}
