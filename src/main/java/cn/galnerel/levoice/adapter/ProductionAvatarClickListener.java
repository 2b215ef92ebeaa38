/*
 * Opens the owner's profile from an avatar in the production list, but only for items whose isself
 * is "0"; other items ignore the click. The load goes through ActionApi with the adapter's cache
 * manager and context.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.ActionApi;

class ProductionAvatarClickListener implements View.OnClickListener {

    final MyProductionAdapter adapter;
    private final MarketDataBean bean;

    ProductionAvatarClickListener(final MyProductionAdapter adapter, final MarketDataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public void onClick(final View v) {
        if ("0".equals(bean.getIsself())) {
            ActionApi.loadUserInfo(adapter.cacheManager, "MyProductionAdapter", adapter.context, bean.getHhpid());
        }
    }
}
