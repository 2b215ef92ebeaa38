/*
 * Opens the share screen for a collected item. It marks the selected position on the adapter and
 * stores the source tag, share type "1" and the item id on the application object. It then starts
 * ShareActivity with a ShareContentBean that holds the item's share URL.
 */
package cn.galnerel.levoice.adapter;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.ShareActivity;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.bean.ShareContentBean;

class CollectionShareClickListener implements View.OnClickListener {
	
	final MyCollectionAdapter adapter;
	
	private final int position;
	
	private final MarketDataBean item;
	
	CollectionShareClickListener(MyCollectionAdapter adapter, int position, MarketDataBean data) {
		this.adapter = adapter;
		this.position = position;
		this.item = data;
	}

	@Override
	public void onClick(View v) {
		// The application values are set before startActivity, so they are in place before
		// ShareActivity starts.
		adapter.setSelectedPosition(position);
        ((HHApplication)adapter.context.getApplicationContext()).setAccessToken("MyCollectionActivity");
        ((HHApplication)adapter.context.getApplicationContext()).setShareType("1");
        ((HHApplication)adapter.context.getApplicationContext()).setNickname(item.getId());
        ShareContentBean shareContentBean = new ShareContentBean();
        shareContentBean.setVoiceUrl(item.getShareurl());
        Intent intent = new Intent(adapter.context, ShareActivity.class);
        intent.putExtra("SHARE_CONTENT", shareContentBean);
        adapter.context.startActivity(intent);
        // overridePendingTransition must come right after startActivity to apply the slide-up
        // animation to this transition.
        adapter.activity.overridePendingTransition(R.anim.lv_in_from_bottom, R.anim.lv_out_from_bottom);
	}

}
