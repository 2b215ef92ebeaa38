package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.http.ActionApi;
import cn.galnerel.levoice.bean.PandectDataBean;
import cn.galnerel.levoice.view.LoginPromptDialog;

/**
 * Opens the author's user page, asking for login first when not signed in.
 */
class AvatarClickListener implements View.OnClickListener{
	final PandectAdapter adapter;
	private final PandectDataBean item;

	AvatarClickListener(PandectAdapter adapter, PandectDataBean item){
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if (!adapter.settings.isLoggedIn()) {
			new LoginPromptDialog(adapter.context).showLoginPrompt();
		} else {
			// Passes the item's hhpid to identify which user page to open.
			ActionApi.openUserPage(adapter.cacheManager,
					"JanuaryPandectActivity", adapter.context, item.getHhpid());
		}
	}
}
