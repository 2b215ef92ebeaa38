/*
 * Share click handler for one row. It records the row in the adapter's selectedPosition, stores
 * share details in the application object, and starts ShareActivity with the item's share URL. The
 * new screen slides in from the bottom.
 */
package cn.galnerel.levoice.adapter;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.ShareActivity;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.bean.ShareContentBean;

class OtherCenterShareClickListener implements android.view.View.OnClickListener
{

	OtherCenterShareClickListener(OtherCenterAdapter otherCenterAdapter, int n, MarketDataBean bean)
	{
		adapter = otherCenterAdapter;
		position = n;
		this.bean = bean;
	}

	@Override
	public void onClick(View view)
	{
		// 记录被分享的位置
		adapter.setSelectedPosition(position);

		((HHApplication) adapter.context.getApplicationContext())
				.setAccessToken("OtherCenterActivity");
		((HHApplication) adapter.context.getApplicationContext()).setShareType("1");
		((HHApplication) adapter.context.getApplicationContext()).setNickname(bean.getId());

		ShareContentBean shareContentBean = new ShareContentBean();
		// Only the share URL is set on the bean handed to ShareActivity under the SHARE_CONTENT
		// key.
		shareContentBean.setVoiceUrl(bean.getShareurl());
		Intent shareIntent = new Intent(adapter.context, ShareActivity.class);

		shareIntent.putExtra("SHARE_CONTENT", shareContentBean);
		adapter.context.startActivity(shareIntent);
		// The slide-from-bottom animation runs on the adapter's activity, because startActivity
		// was called on its context.
		adapter.activity.overridePendingTransition(R.anim.lv_in_from_bottom, R.anim.lv_out_from_bottom);

	}

	final OtherCenterAdapter adapter;
	private final int position;
	private final MarketDataBean bean;
}
