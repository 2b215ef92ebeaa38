/*
 * Opens a new voice setting dialog for one collected item and stores it on the adapter. Re-editing
 * is offered, and the item handed to the dialog, only when the isself flag is "1". A
 * SettingDialogListener is then attached to act on the choices.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.view.VoiceSettingDialog;

class SettingClickListener implements View.OnClickListener {
	
	final MyCollectionAdapter adapter;
	
	private final MarketDataBean item;
	
	SettingClickListener(MyCollectionAdapter adapter, MarketDataBean item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.dialog = new VoiceSettingDialog(adapter.context);
		
		if("1".equals(item.getIsself())) {
			adapter.dialog.setReeditVisible(true);
			adapter.dialog.setMarketData(item);
		} else {
			adapter.dialog.setReeditVisible(false);
		}
		
		adapter.dialog.show();
		
		adapter.dialog.setCallback(new SettingDialogListener(this, item));
	}

}
