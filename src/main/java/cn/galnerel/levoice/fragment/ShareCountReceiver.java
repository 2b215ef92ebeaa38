/*
 * When an updateShareNumMarket broadcast arrives, raises the share count of the adapter's current
 * item by one and refreshes the list.
 */
package cn.galnerel.levoice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.galnerel.levoice.bean.MarketDataBean;
import com.velnovik.android.util.Logger;

class ShareCountReceiver extends BroadcastReceiver {

	final MarketFragment fragment;

	ShareCountReceiver(MarketFragment marketFragment) {
		fragment = marketFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info("MarketFragment", "接收到广播信息：updateShareNumMarket");
		String str = intent.getAction();
		int i = fragment.adapter.getPosition();
		if ("updateShareNumMarket".equals(str)) {
			// The share value must be an integer string: "4" becomes "5", while a non-number makes
			// parseInt throw.
			str = fragment.adapter.getItem(i).getShare();
			MarketDataBean marketDataBean = fragment.adapter.getItem(i);
			marketDataBean.setShare(new StringBuilder(String.valueOf(Integer
					.parseInt(str) + 1)).toString());
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
