/*
 * Sends the feedback on click, then clears the input field.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

class SuggustRefreshClickListener implements View.OnClickListener {
	final SuggustFragment fragment;

	SuggustRefreshClickListener(SuggustFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.sendOpinion();
		fragment.inputView.setInputText("");
	}
}
