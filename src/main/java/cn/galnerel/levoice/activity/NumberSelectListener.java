/*
 * Applies a number chosen from the picker to OtherCenterActivity.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.view.OnItemChosenListener;

class NumberSelectListener implements OnItemChosenListener {
	final OtherCenterActivity activity;

	NumberSelectListener(final OtherCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChosen(String item, int position) {
		// parseInt normalises the text, so item "05" is shown as "5" while followStatus keeps
		// "05".
		activity.giveHhpbNumTv.setText(new StringBuilder().append(Integer.parseInt(item)).toString());
		activity.followStatus = item;
	}
}
