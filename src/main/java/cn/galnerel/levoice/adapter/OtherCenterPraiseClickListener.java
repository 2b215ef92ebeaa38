/*
 * Praise click handler for one row. An already praised item only shows a toast. Otherwise a praise
 * request for the item's id and room is sent through ActionApi, using the adapter's cache manager
 * and settings, with an OtherCenterPraiseCallback that carries the position.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.ActionApi;
import cn.galnerel.levoice.view.ToastUtils;

class OtherCenterPraiseClickListener implements android.view.View.OnClickListener
{

	OtherCenterPraiseClickListener(OtherCenterAdapter otherCenterAdapter,
			MarketDataBean bean, int position)
	{
		adapter = otherCenterAdapter;
		item = bean;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		// The check uses the bean's state from the last bind, so a second tap before the list
		// refreshes sends another request.
		if ("1".equals(item.getIs_praise()))
		{
			ToastUtils.showToast(adapter.context, "您已经点过赞了", true);
		} else
		{
			ActionApi.praiseRoom("OtherCenterAdapter", adapter.context,
					adapter.cacheManager, adapter.settings, item.getHhpid(), item.getRoomid(), position,

					new OtherCenterPraiseCallback(this, position));
		}
	}

	final OtherCenterAdapter adapter;
	private final MarketDataBean item;
	private final int position;
}
