/*
 * Opens the author's profile from a release pandect avatar. Logged-out users see the login prompt.
 * Logged-in users load the author's info through ActionApi, unless the author is the current user,
 * in which case the click does nothing.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.ActionApi;
import cn.galnerel.levoice.view.LoginPromptDialog;

class ReleasePandectAvatarClickListener implements View.OnClickListener {
    final ReleasePandectAdapter outer;
    private final MarketDataBean item;

    ReleasePandectAvatarClickListener(ReleasePandectAdapter outer, MarketDataBean item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!outer.settings.isLogin()) {
            new LoginPromptDialog(outer.context).showLoginPrompt();
        } else if (!item.getHhpid().equals(outer.settings.getUserId())) {
            ActionApi.loadUserInfo(outer.cacheManager, "ReleasePandectAdapter", outer.context, item.getHhpid());
        }
    }
}
