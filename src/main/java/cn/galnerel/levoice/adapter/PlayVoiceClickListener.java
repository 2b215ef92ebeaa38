/*
 * Plays the row's voice clip through its MarketRecordView when the row background is tapped;
 * PandectAdapter attaches this only to items with a non-empty voice URL.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.MarketDataBean;

class PlayVoiceClickListener implements View.OnClickListener{
	final PandectAdapter adapter;
	private final PandectViewHolder holder;
	private final MarketDataBean item;

	PlayVoiceClickListener(PandectAdapter adapter, PandectViewHolder holder, MarketDataBean item){
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		holder.recordView.playAudio(item.getVoiceId(), item.getVoiceUrl(), null, null, null);
	}
}
