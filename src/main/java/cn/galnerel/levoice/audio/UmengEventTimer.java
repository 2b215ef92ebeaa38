/*
 * Times one Umeng analytics duration event at a time, using static fields. startEvent ends any
 * event still open, stores the new id and label, and calls MobclickAgent.onEventBegin. stopEvent
 * and endCurrentEvent call onEventEnd with the same id and label, then clear the id so the event
 * is not ended twice.
 */
package cn.galnerel.levoice.audio;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

public final class UmengEventTimer {

	private static Context appContext;

	private static String eventId;

	private static String eventLabel;

	public static void startEvent(Context context, String event) {
		startEvent(context, event, null);
	}

	public static void startEvent(Context context, String event, String label) {
		appContext = context;
		if (!TextUtils.isEmpty(eventId)) {
			// 先结束上一个未结束的事件
			endEvent();
		}
		beginEvent(event, label);

	}

	private static void beginEvent(String event, String label) {
		eventId = event;
		eventLabel = label;
		// A null or empty label selects the unlabelled overload; endEvent makes the same test, so
		// the end call matches the begin call.
		if (!TextUtils.isEmpty(label))
			MobclickAgent.onEventBegin(appContext, eventId, eventLabel);
		else
			MobclickAgent.onEventBegin(appContext, eventId);

	}

	private static void endEvent() {
		if (!TextUtils.isEmpty(eventLabel))
			MobclickAgent.onEventEnd(appContext, eventId, eventLabel);
		else
			MobclickAgent.onEventEnd(appContext, eventId);

	}

	public static void stopEvent() {
		endCurrentEvent();
	}

	public static void endCurrentEvent() {
		if (!TextUtils.isEmpty(eventId)) {
			endEvent();
			eventId = "";
		}
	}

}
