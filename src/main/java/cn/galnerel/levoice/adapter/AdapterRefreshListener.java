/*
 * Given to a MarketRecordView as its play listener, so each play action redraws the whole
 * ReleasePandectAdapter list.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.view.SimpleCallback;

class AdapterRefreshListener implements SimpleCallback {
    final ReleasePandectAdapter outer;

    AdapterRefreshListener(ReleasePandectAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onAction() {
        outer.notifyDataSetChanged();
    }
}
