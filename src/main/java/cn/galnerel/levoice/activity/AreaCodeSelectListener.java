/*
 * Maps the list position of a chosen area-code item to the countryCode string stored on
 * RegisterActivity, and shows the item's text in areaCodeTv.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.view.OnItemChosenListener;

class AreaCodeSelectListener implements OnItemChosenListener {
	final RegisterActivity activity;

	AreaCodeSelectListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChosen(String item, int position) {
		switch (position) {
		case 0:
			activity.countryCode = "86";
			activity.areaCodeTv.setText(item);
			break;
		case 1:
			activity.countryCode = "852";
			activity.areaCodeTv.setText(item);
			break;
		case 2:
			activity.countryCode = "853";
			activity.areaCodeTv.setText(item);
			break;
		case 3:
			activity.countryCode = "886";
			activity.areaCodeTv.setText(item);
			break;
		// Positions above 3 change nothing.
		default:
			break;
		}
	}
}
