/*
 * Collect area click handler for one row. It opens the cancel-collect dialog when the item is
 * already collected, and otherwise the collect dialog with the item's id, room and coin price.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.MarketDataBean;

class OtherCenterCollectClickListener implements android.view.View.OnClickListener
{

	OtherCenterCollectClickListener(OtherCenterAdapter otherCenterAdapter,
																	MarketDataBean bean, int position)
	{
		adapter = otherCenterAdapter;
		item = bean;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		// Only the exact string "1" counts as collected; any other value, including null, opens
		// the collect dialog.
		if ("1".equals(item.getIs_collect()))
		{
			adapter.showCancelCollectDialog(item, false);
		} else
		{
			adapter.showCollectDialog(item.getHhpid(), item.getRoomid(), item.getHhpb(),
					position);
		}
	}

	final OtherCenterAdapter adapter;
	private final MarketDataBean item;
	private final int position;
}
