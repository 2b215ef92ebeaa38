/*
 * Row click handler that plays the item's voice through the row's record view, using the item's
 * voice id and URL.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.MarketDataBean;

class OtherCenterVoiceClickListener implements android.view.View.OnClickListener
{

	OtherCenterVoiceClickListener(OtherCenterAdapter otherCenterAdapter,
			OtherCenterViewHolder holder, MarketDataBean other)
	{
		adapter = otherCenterAdapter;
		this.holder = holder;
		item = other;
	}

	@Override
	public void onClick(View view)
	{
		// The holder is captured at bind time, so the click plays through the view that showed
		// this item when the listener was created.
		holder.recordView.playAudio(item.getVoiceId(), item.getVoiceUrl(), null, null, null);
	}

	final OtherCenterAdapter adapter;
	private final OtherCenterViewHolder holder;
	private final MarketDataBean item;
}
