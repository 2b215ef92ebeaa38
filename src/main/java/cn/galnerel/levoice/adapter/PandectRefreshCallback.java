/*
 * Redraws the whole list when called back, rerunning PandectAdapter.getView so every row reapplies
 * its stored audio status.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.view.SimpleCallback;

class PandectRefreshCallback implements SimpleCallback {
	final PandectAdapter adapter;

	PandectRefreshCallback(PandectAdapter adapter){
		this.adapter = adapter;
	}
	
	/**
	 * 刷新适配器
	 */
	@Override
	public void onAction() {
		adapter.notifyDataSetChanged();
	}
}
