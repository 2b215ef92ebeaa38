/*
 * Handles a tap on a market row's praise control: a logged-out user gets the login prompt, a row
 * already marked praised gets a toast, and otherwise the praise request goes out through ActionApi
 * with a PraiseCallback that updates the row at the same position on success.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.ActionApi;
import cn.galnerel.levoice.http.OnDoneListener;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.ToastUtils;

class PraiseClickListener implements View.OnClickListener {

    private final int position;
    final MarketPandectAdapter outerAdapter;
    private final MarketDataBean bean;

    PraiseClickListener(
            MarketPandectAdapter outerAdapter, MarketDataBean bean, int position) {
        this.outerAdapter = outerAdapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!outerAdapter.settings.isLogin()) {
            LoginPromptDialog dialog = new LoginPromptDialog(
                    outerAdapter.activity);
            dialog.showLoginPrompt();
            return;
        }
        // Only the exact value "1" counts as praised; any other value, including null, lets the
        // request go out.
        if ("1".equals(bean.getIs_praise())) {
            ToastUtils.showToast(outerAdapter.activity, "您已经点过赞了", true);
            return;
        }
        OnDoneListener done = new PraiseCallback(this, position);
        ActionApi.praiseRoom("MarketPandectAdapter", outerAdapter.activity,
                outerAdapter.cacheManager, outerAdapter.settings, bean.getHhpid(), bean.getRoomid(),
                position, done);
    }
}
