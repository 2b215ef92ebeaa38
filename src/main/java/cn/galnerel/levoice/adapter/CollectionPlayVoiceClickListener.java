/*
 * Collection row click that plays the item's remote voice URL through the holder's record view,
 * with no check for a cached local copy.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.MarketDataBean;

class CollectionPlayVoiceClickListener implements View.OnClickListener {
	
	final MyCollectionAdapter adapter;
	
	private final MyCollectionViewHolder holder;
	
	private final MarketDataBean item;
	
	CollectionPlayVoiceClickListener(MyCollectionAdapter adapter, MyCollectionViewHolder holder, MarketDataBean item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		holder.recordView.playAudio(item.getVoiceId(), item.getVoiceUrl(), null, null, null);
	}

}
