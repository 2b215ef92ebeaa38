/*
 * Avatar tap in the collection list: it loads that user's info only when the item's isself flag is
 * "0", and does nothing for any other value.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.ActionApi;

class CollectionAvatarClickListener implements View.OnClickListener {
	
	final MyCollectionAdapter adapter;
	
	private final MarketDataBean item;
	
	CollectionAvatarClickListener(MyCollectionAdapter adapter, MarketDataBean item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Calling equals on the literal means a null flag simply does nothing.
		if("0".equals(item.getIsself())) {
			ActionApi.loadUserInfo(adapter.cacheManager, "MyCollectionAdapter", adapter.context, item.getHhpid());
		}
	}

}
