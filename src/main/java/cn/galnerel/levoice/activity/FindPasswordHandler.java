/*
 * Handles results from ConnectionRunnable on the handler's thread. arg1 1 shows the carried text,
 * and arg1 2 unpacks an AckMessage whose code picks the action. Code 1 is a successful login: it
 * saves the session into appSettings and finishes the activity with RESULT_OK. Code 2 shows the
 * ack message, and any other code does nothing.
 */
package cn.galnerel.levoice.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.galnerel.levoice.message.AckMessage;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.ToastHelper;

class FindPasswordHandler extends Handler {

    final FindPasswordActivity activity;

    FindPasswordHandler(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                ToastHelper.show(activity.activityContext, (String) msg.obj);
                break;
            case 2:
                AckMessage ack = (AckMessage) msg.obj;
                // The ack's fields carry several things. Status is the user type, and message is
                // the token on login or the display text otherwise. Code picks the action, and
                // result gives the VIP flag.
                int result = ack.getStatus();
                String newFocusAccount = ack.getMessage();
                int type = ack.getCode();
                switch (type) {
                    case 1:
                        //登录操作
                        ToastUtils.showToast(activity.activityContext, "登录成功", true);
                        activity.appSettings.setLogin(true);
                        activity.appSettings.setUserToken(newFocusAccount);
                        // phone is the number captured when the auth code was requested. It is
                        // stored both as the account and as the user phone.
                        activity.appSettings.setAccount(activity.phone);
                        activity.appSettings.setUserPhone(activity.phone);
                        activity.appSettings.setUserType(result);
                        activity.appSettings.setKicked(false);
                        activity.appSettings.setLogin(true);
                        activity.appSettings.setAccountPwd(activity.password);
                        // User type 3 is saved without public room access, and every other type is
                        // saved with it.
                        if (3 == result) {
                            activity.appSettings.setPublicRoomAllowed(false);
                        } else {
                            activity.appSettings.setPublicRoomAllowed(true);
                        }
                        if (ack.getResult() == 1) {
                            activity.appSettings.setVip(true);
                        } else {
                            activity.appSettings.setVip(false);
                        }
                        // The result is set before finish so the caller receives RESULT_OK.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        super.handleMessage(msg);
                        // Each inner case returns after calling super. The closing super call
                        // therefore runs only when arg1 is not 2.
                        return;
                    case 2:
                        ToastHelper.show(activity.activityContext, newFocusAccount);
                        super.handleMessage(msg);
                        return;
                    default:
                        super.handleMessage(msg);
                        return;

                }
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
