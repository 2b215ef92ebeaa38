/*
 * Closes whichever bottom panel is flagged open when the text field is tapped, leaving the field
 * to the soft keyboard.
 */
package cn.galnerel.levoice.face;

import android.view.View;

class EditClickListener implements View.OnClickListener {
	final ContentInputView view;
	
	EditClickListener(ContentInputView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {

		if(view.facePanelShown){
			view.hideFacePanel();
		}
		if(view.addPanelShown){
			view.hideAddPanel();
		}
	}

}
