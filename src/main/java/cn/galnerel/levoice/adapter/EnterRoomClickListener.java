/*
 * Handles taps on a row's avatar. A user who is not logged in gets a login prompt, tapping one's
 * own avatar switches the index screen to its personal tab, and tapping anyone else's loads that
 * user's info through ActionApi.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.ActionApi;
import cn.galnerel.levoice.view.LoginPromptDialog;

class EnterRoomClickListener implements OnClickListener {
    final MarketPandectAdapter adapter;
    private final MarketDataBean bean;

    EnterRoomClickListener(MarketPandectAdapter adapter, MarketDataBean bean){
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.settings.isLogin()) {
            new LoginPromptDialog(adapter.context).showLoginPrompt();
        } else {
            // Compares the item's hhpid with the logged-in user id, so hhpid is expected to be
            // non-null here.
            if(bean.getHhpid().equals( adapter.settings.getUserId())) {
                adapter.activity.showPersonalTab();
            } else
            ActionApi.loadUserInfo( adapter.cacheManager, "MarketPandectAdapter",
                    adapter.context, bean.getHhpid());
        }
    }
}
