/*
 * Runs after a praise request succeeds for the market row at position: it raises that row's praise
 * count by one, e.g. "4" to "5", marks it praised and refreshes the list.
 */
package cn.galnerel.levoice.adapter;

import android.text.TextUtils;

import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.OnDoneListener;

class PraiseCallback implements OnDoneListener {

    private final int position;
    final PraiseClickListener parent;

    PraiseCallback(PraiseClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onDone() {
        MarketDataBean bean = parent.outerAdapter
                .getItem(position);
        String praise = bean.getPraise();

        // An empty count leaves the row unchanged and unmarked; a non-numeric one makes parseInt
        // throw.
        if (!TextUtils.isEmpty(praise)) {
            int count = Integer.parseInt(praise);
            count++;
            bean.setPraise(String.valueOf(count));
            bean.setIs_praise("1");
        }
        parent.outerAdapter.notifyDataSetChanged();
    }
}
