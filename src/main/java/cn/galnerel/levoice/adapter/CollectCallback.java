/*
 * Runs after a collect request succeeds for the market row at position: it bumps that row's
 * collect count, marks it collected, plays the coin sound when the adapter has one, shows a toast
 * and refreshes the list.
 */
package cn.galnerel.levoice.adapter;

import android.text.TextUtils;

import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.OnDoneListener;
import cn.galnerel.levoice.view.ToastUtils;

class CollectCallback implements OnDoneListener {

    private final int position;
    final MarketCollectClickListener parent;

    CollectCallback(MarketCollectClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onDone() {
        MarketDataBean bean = parent.outerAdapter
                .getItem(position);
        String collect = bean.getCollect();
        // An empty count is left untouched and the row is not marked collected; otherwise the
        // string is parsed and increased, e.g. "12" becomes "13", and a non-numeric value makes
        // parseInt throw.
        if (!TextUtils.isEmpty(collect)) {
            int count = Integer.parseInt(collect);
            count++;
            bean.setCollect(String.valueOf(count));
            bean.setIs_collect("1");
        }
        if (parent.outerAdapter.hasCoin) {
            parent.outerAdapter.playCoinSound(1, 0);
        }
        ToastUtils.showToast(parent.outerAdapter.activity, "归你啦！", true);
        parent.outerAdapter.notifyDataSetChanged();
    }
}
