/*
 * Swaps the send button and the add icon as the text field fills or empties, but only while
 * switchSendButton is set.
 */
package cn.galnerel.levoice.face;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {
	final ContentInputView view;
	
	InputTextWatcher(ContentInputView view) {
		this.view = view;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// When the flag is false, the visibility of both views is left as callers set it.
		if(view.switchSendButton){
			// This counts untrimmed text, so spaces alone show the send button even though
			// getInputText returns empty.
			if(s.length() >0){
				view.sendButton.setVisibility(View.VISIBLE);
				view.addIcon.setVisibility(View.GONE);
			}else{
				view.sendButton.setVisibility(View.GONE);
				view.addIcon.setVisibility(View.VISIBLE);
			}
		}
	}

}
