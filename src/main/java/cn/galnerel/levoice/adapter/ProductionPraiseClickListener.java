/*
 * Sends a praise for a production item unless its is_praise is already "1"; in that case a toast
 * is shown instead.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.ActionApi;
import cn.galnerel.levoice.view.ToastUtils;

class ProductionPraiseClickListener implements View.OnClickListener {

    final MyProductionAdapter adapter;
    private final MarketDataBean bean;
    private final int position;

    ProductionPraiseClickListener(final MyProductionAdapter adapter, final MarketDataBean bean, final int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    public void onClick(final View v) {
        if ("1".equals(bean.getIs_praise())) {
            ToastUtils.showToast(adapter.context, "您已经点过赞了", true);
        } else {
            // The request carries the owner hhpid and the room id; PraiseResultCallback is built
            // with this listener and the row position.
            ActionApi.praiseRoom("MyProductionAdapter", adapter.context, adapter.cacheManager,
                    adapter.settings, bean.getHhpid(), bean.getRoomid(), position, new PraiseResultCallback(this, position));
        }
    }
}
