/*
 * Posts status-bar notifications for general, private-chat and room messages through a
 * process-wide singleton whose context and NotificationManager live in static fields. Every post
 * reuses notification id 0, so a new one replaces the one already shown. All three methods share
 * notificationCount, which stops posting once it reaches 4. Each notification auto-cancels on tap,
 * uses default lights and vibration plus a sound from the app's own resources, and opens a screen
 * chosen by the method; cancelAll clears the singleton so the next getInstance builds a fresh one.
 */
package cn.galnerel.levoice.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.ChatActivity;
import cn.galnerel.levoice.activity.IndexActivity;
import cn.galnerel.levoice.activity.JanuaryPandectActivity;
import cn.galnerel.levoice.activity.ReleasePandectActivity;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.bean.ChatPMMessage;
import cn.galnerel.levoice.bean.LvUserInfoBean;

@SuppressWarnings("deprecation")
public class NotificationHelper {
    private static NotificationHelper instance = null;
    private static Context context;
    private static NotificationManager manager;

    /**
     * Incremented on every post attempt, whether shown or not; only counts 1 to 3 produce a
     * notification, and nothing in this class resets it.
     */
    public static int notificationCount = 0;

    private NotificationHelper(Context ctx) {
        context = ctx;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Only the first caller's context is kept; later contexts are ignored until cancelAll resets
     * the instance.
     */
    public static synchronized NotificationHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new NotificationHelper(ctx);
        }
        return instance;
    }

    public void showNotification(String title, String content, int msgcount) {

        // Holding the instance lock makes the count increment and its check one step across
        // threads.
        synchronized (this) {
            // 启动传递过去的Intent
            Intent i = new Intent(context, IndexActivity.class);
            // 不重新创建，只把已创建的Activity放到前台
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and
            // replaces its extras, so the latest tap target wins.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    i, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationCount++;
            // 计数未达到4时才弹出通知
            if (notificationCount < 4) {
                Notification n = new Notification.Builder(context).setSmallIcon(R.drawable.lv_notify_icon)
                        .setContentTitle(title).setContentText(content).setContentIntent(pendingIntent).build();
                n.flags |= Notification.FLAG_AUTO_CANCEL;
                // 通知开始时显示的文字
                n.tickerText = content;
                n.defaults |= Notification.DEFAULT_LIGHTS;
                n.defaults |= Notification.DEFAULT_VIBRATE;
                n.sound = Uri.parse("android.resource://"
                        + context.getPackageName() + "/2131034117");
                manager.notify(0, n);
            }
        }
    }

    public void showPrivateMessage(String title, String content, int msgcount,
            ChatPMMessage message) {
        synchronized (this) {
            Intent mIntent = new Intent();
            // With a null message the intent names no activity and carries no extras.
            if (message != null) {
                Bundle bundle = new Bundle();
                LvUserInfoBean bean = new LvUserInfoBean();
                bean.setName(message.getNickname());
                bean.setHhpid(message.getSenderID());
                bean.setIs_reject("2");
                bundle.putSerializable("userbean", bean);
                mIntent.setClass(context, ChatActivity.class);
                mIntent.putExtras(bundle);
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationCount++;
            if (notificationCount < 4) {
                Notification n = new Notification.Builder(context).setSmallIcon(R.drawable.lv_notify_icon)
                        .setContentTitle(title).setContentText(content).setContentIntent(pendingIntent).build();
                n.flags |= Notification.FLAG_AUTO_CANCEL;
                // 通知开始时显示的文字
                n.tickerText = content;
                n.defaults |= Notification.DEFAULT_LIGHTS;
                n.defaults |= Notification.DEFAULT_VIBRATE;
                n.sound = Uri.parse("android.resource://"
                        + context.getPackageName() + "/2131034117");
                manager.notify(0, n);
            }
        }
    }

    public void showRoomMessage(String title, String content, int msgcount,
            ChatMessage message) {
        synchronized (this) {
            Intent mIntent = new Intent();
            // When the room type is empty, nothing is posted and the count is left unchanged;
            // message itself must not be null.
            if (!TextUtils.isEmpty(message.getRoomType())) {
                // The result of getIsRoomOwner is compared with the user id, so it must be
                // non-null.
                if (message.getIsRoomOwner().equals(
                        SpUtil.getInstance(context).getUserId())) {
                    mIntent.setClass(context, ReleasePandectActivity.class);
                } else {
                    mIntent.setClass(context, JanuaryPandectActivity.class);
                }
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        context, 0, mIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notificationCount++;
                if (notificationCount < 4) {
                    Notification n = new Notification.Builder(context).setSmallIcon(R.drawable.lv_notify_icon)
                            .setContentTitle(title).setContentText(content).setContentIntent(pendingIntent).build();
                    n.flags |= Notification.FLAG_AUTO_CANCEL;
                    // 通知开始时显示的文字
                    n.tickerText = content;
                    n.defaults |= Notification.DEFAULT_LIGHTS;
                    n.defaults |= Notification.DEFAULT_VIBRATE;
                    n.sound = Uri.parse("android.resource://"
                            + context.getPackageName() + "/2131034117");
                    manager.notify(0, n);
                }
            }
        }
    }

    /**
     * Removes every notification this app posted and drops the singleton. An instance obtained
     * earlier then holds a null manager, so callers must call getInstance again before posting.
     */
    public void cancelAll() {
        manager.cancelAll();
        instance = null;
        context = null;
        manager = null;
    }
}
