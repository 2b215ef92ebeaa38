/*
 * Returns the bar from record mode to text mode: it hides the record button and keyboard icon,
 * shows the record icon and text area, and asks for the soft keyboard.
 */
package cn.galnerel.levoice.face;

import android.view.View;

class KeyboardClickListener implements View.OnClickListener {
	final ContentInputView view;
	
	KeyboardClickListener(ContentInputView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.setRecordButtonVisible(false);
		view.setKeyboardIconVisible(false);
		view.setRecordIconVisible(true);
		view.setEditLayoutVisible(true);
		view.inputMethodManager.showSoftInput(view.inputEdit, 0);
	}

}
