/*
 * On the updateShareNumCollect broadcast, adds one to the share count of the adapter's selected
 * item and redraws the list.
 */
package cn.galnerel.levoice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.galnerel.levoice.bean.MarketDataBean;
import com.velnovik.android.util.Logger;

class MyCollectionShareReceiver extends BroadcastReceiver {

	private MyCollectionActivity activity;

	MyCollectionShareReceiver(MyCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info("MyCollectionActivity", "更新分享数广播updateShareNumCollect");
		String action = intent.getAction();
		// The adapter's selected position indexes items directly; load-more also adds each page to
		// items, so the two stay aligned.
		int itemPosition = activity.adapter.getSelectedPosition();
		if ("updateShareNumCollect".equals(action)) {
			// The share count is kept as a numeric string, so "5" becomes "6".
			String shareNum = activity.items.get(itemPosition)
					.getShare();
			activity.items
					.get(itemPosition)
					.setShare(
							(Integer.parseInt(shareNum) + 1) + "");
			activity.adapter.notifyDataSetChanged();
		}
	}

}
