/*
 * On a long press, offers to report a market item. Logged-in users get the report dialog for other
 * people's items and a toast for their own; users who are not logged in get a login prompt.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.view.LoginPromptDialog;
import com.velnovik.android.util.ToastHelper;

class MarketItemLongClickListener implements
		AdapterView.OnItemLongClickListener {

	final MarketFragment fragment;

	MarketItemLongClickListener(MarketFragment marketFragment) {
		fragment = marketFragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position is shifted down by one, so list position 1 maps to adapter item 0.
		int i = position - 1;
		MarketDataBean marketDataBean = fragment.adapter.getItem(i);

		if (fragment.sessionManager.isLogin()) {
			if (!"1".equals(marketDataBean.getIsself())) {
				fragment.showReportDialog(marketDataBean.getRoomid());
			} else {
				ToastHelper.show(fragment.activity, "自己的资源不可以举报");
			}
		} else {
			LoginPromptDialog loginPromptDialog = new LoginPromptDialog(
					fragment.activity);

			loginPromptDialog.showLoginPrompt();
		}
		// Returning true consumes the long press.
		return true;
	}
}
