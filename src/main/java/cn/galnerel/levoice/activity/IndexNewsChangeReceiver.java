/*
 * Calls IndexActivity.refreshNewsTag whenever the broadcast arrives, so the badge follows the
 * stored unread state; IndexActivity registers it locally in bindEvents and removes it in
 * onDestroy.
 */
package cn.galnerel.levoice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收"indexNewsChange"广播，刷新首页消息标签的新消息标志
 */
class IndexNewsChangeReceiver extends BroadcastReceiver {
	final IndexActivity activity;

	IndexNewsChangeReceiver(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshNewsTag();
	}
}
