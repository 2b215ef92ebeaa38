/*
 * Toggles the face panel from the face icon. Closing it hides the keyboard, and opening it hides
 * both the keyboard and the add panel. Both paths clear the add-panel flag.
 */
package cn.galnerel.levoice.face;

import android.view.View;

class FaceClickListener implements View.OnClickListener {
	final ContentInputView view;
	
	FaceClickListener(ContentInputView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.inputEdit.setFocusable(true);
		view.inputEdit.requestFocus();
		if (view.facePanelShown) {

			view.hideFacePanel();
			view.facePanelShown=false;
			view.addPanelShown = false;
		} else {
			if(view.inputMethodManager.isActive()){
				view.inputMethodManager.hideSoftInputFromWindow(view.inputEdit.getWindowToken(), 0);
			}
			view.showFacePanel();
			view.facePanelShown=true;
			view.addPanelShown = false;
		}
	
	}

}
