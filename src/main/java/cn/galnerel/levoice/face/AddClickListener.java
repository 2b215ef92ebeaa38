/*
 * Toggles the attachment panel of a ContentInputView when its add icon is clicked. Before showing
 * the panel it hides the soft keyboard, and on either path it clears the face-panel flag, because
 * showing this panel hides the face panel.
 */
package cn.galnerel.levoice.face;

import android.view.View;

class AddClickListener implements View.OnClickListener {
	final ContentInputView view;
	
	AddClickListener(ContentInputView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.inputEdit.setFocusable(true);
		view.inputEdit.requestFocus();
		if (view.addPanelShown) {

			view.hideAddPanel();
			view.facePanelShown=false;
		} else {
			if(view.inputMethodManager.isActive()){
				view.inputMethodManager.hideSoftInputFromWindow(view.inputEdit.getWindowToken(), 0);
			}
			view.showAddPanel();
			view.addPanelShown=true;
			view.facePanelShown=false;
		}
	
	}

}
