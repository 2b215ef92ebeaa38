/*
 * Any touch on the attached view hides the input's face and add panels and the soft keyboard.
 * Returning false leaves the event to the view.
 */
package cn.galnerel.levoice.fragment;

import android.view.MotionEvent;
import android.view.View;

import cn.galnerel.levoice.audio.ImageIntents;

class SuggustTouchListener implements View.OnTouchListener {
	final SuggustFragment fragment;

	SuggustTouchListener(SuggustFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.inputView.hideFacePanel();
		fragment.inputView.hideAddPanel();
		ImageIntents.hideSoftInput(fragment.getActivity());
		return false;
	}
}
