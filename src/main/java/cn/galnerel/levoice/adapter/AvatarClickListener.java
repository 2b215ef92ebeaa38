/*
 * Handles a tap on a row's avatar. A logged-out user gets the login prompt dialog; a logged-in
 * user triggers ActionApi.loadUserInfo with the adapter's cache manager and context and the row
 * author's hhpid.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.http.ActionApi;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.view.LoginPromptDialog;

class AvatarClickListener implements View.OnClickListener{
	final PandectAdapter adapter;
	private final MarketDataBean item;

	AvatarClickListener(PandectAdapter adapter, MarketDataBean item){
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if (!adapter.settings.isLogin()) {
			new LoginPromptDialog(adapter.context).showLoginPrompt();
		} else {
			ActionApi.loadUserInfo(adapter.cacheManager,
					"JanuaryPandectActivity", adapter.context, item.getHhpid());
		}
	}
}
