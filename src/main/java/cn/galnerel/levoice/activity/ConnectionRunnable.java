/*
 * Runs a login through ConnectionService off the main thread and reports to the activity's handler
 * with a Message. Its arg1 gives the outcome: 2 carries the AckMessage in obj, and 1 carries a
 * timeout text.
 */
package cn.galnerel.levoice.activity;

import android.os.Message;

import cn.galnerel.levoice.message.AckMessage;
import cn.galnerel.levoice.service.ConnectionService;

class ConnectionRunnable implements Runnable {

    final FindPasswordActivity activity;

    ConnectionRunnable(FindPasswordActivity activity, int type, String account, String password) {
        this.activity = activity;
        this.type = type;
        this.account = account;
        this.password = password;
    }

    @Override
    public void run() {
        AckMessage ack = ConnectionService.login(type, account,
                password);
        // A null ack counts as a network timeout. FindPasswordHandler shows the text in obj as a
        // toast.
        if (ack != null) {
            Message message = new Message();
            message.arg1 = 2;
            message.obj = ack;
            activity.handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.arg1 = 1;
            message.obj = "网络连接超时,请重试";
            activity.handler.sendMessage(message);
        }
    }

    private final int type;
    private final String account;
    private final String password;
}
