/*
 * Like button for a collected room: if the item is already liked, a toast says so. Otherwise it
 * asks ActionApi to like the room, and PraiseResultListener handles the result for this position.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.ActionApi;
import cn.galnerel.levoice.view.ToastUtils;

class CollectionPraiseClickListener implements View.OnClickListener {
	
	final MyCollectionAdapter adapter;
	
	private final MarketDataBean item;
	
	private final int position;
	
	CollectionPraiseClickListener(MyCollectionAdapter adapter, MarketDataBean item, int position) {
		this.adapter = adapter;
		
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Only "1" counts as already liked; null or any other value sends the request.
		if("1".equals(item.getIs_praise())) {
			ToastUtils.showToast(adapter.context, "您已经点过赞了", true);
		} else {
			ActionApi.praiseRoom("MyCollectionAdapter", adapter.context, adapter.cacheManager, adapter.settings, item.getHhpid(), item.getRoomid(), position, new PraiseResultListener(this, position));
		}
	}

}
