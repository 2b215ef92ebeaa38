/*
 * Closes the given ConfirmDialog popup on click, then calls onSecondAction when a listener is set.
 */
package cn.galnerel.levoice.view;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {

	final ConfirmDialog popup;
	
	PopupDismissClickListener(ConfirmDialog popup) {
		this.popup=popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismiss();
		if(popup.listener != null) {
			popup.listener.onSecondAction();
		}
	}
}
