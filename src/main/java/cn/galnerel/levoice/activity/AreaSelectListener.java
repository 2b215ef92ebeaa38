/*
 * Maps the row picked in the area picker to the code string the activity sends with its requests,
 * and shows the picked label in areaTv.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.view.OnItemChosenListener;

class AreaSelectListener implements OnItemChosenListener {

    final FindPasswordActivity activity;

    AreaSelectListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChosen(String item, int selectedIndex) {
        // The row order must match countryCodes as given to the picker. For example, row 2 sets
        // countryCode to "853". An index above 3 matches no case, so the earlier code and label
        // stay.
        switch (selectedIndex) {
            case 0:
                activity.countryCode = "86";
                activity.areaTv.setText(item);
                break;
            case 1:
                activity.countryCode = "852";
                activity.areaTv.setText(item);
                break;
            case 2:
                activity.countryCode = "853";
                activity.areaTv.setText(item);
                break;
            case 3:
                activity.countryCode = "886";
                activity.areaTv.setText(item);
                break;
        }
    }
}
