/*
 * Runs after a collect request succeeds. It updates the item at the stored position in place,
 * shows a success toast and redraws the list.
 */
package cn.galnerel.levoice.adapter;

import android.text.TextUtils;

import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.OnDoneListener;
import cn.galnerel.levoice.view.ToastUtils;

class OtherCenterCollectCallback implements OnDoneListener {
    final OtherCenterCollectConfirmListener outer;
    private final int position;

    OtherCenterCollectCallback(OtherCenterCollectConfirmListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onDone() {
        MarketDataBean bean = outer.adapter
                .getItem(position);
        String collect = bean.getCollect();
        // The count is increased by one, so "12" becomes "13" and the item is marked collected; an
        // empty or null count leaves both fields as they were, and a non-number makes parseInt
        // throw.
        if (!TextUtils.isEmpty(collect)) {
            bean.setCollect(new StringBuilder(String.valueOf(Integer
                    .parseInt(collect) + 1)).toString());
            bean.setIs_collect("1");
        }
        ToastUtils.showToast(outer.adapter.context, "收藏成功", true);
        // Redraws the list so the row shows the new count and state.
        outer.adapter.notifyDataSetChanged();
    }
}
