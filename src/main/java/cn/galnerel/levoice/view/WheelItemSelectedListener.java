package cn.galnerel.levoice.view;

/**
 * The listener interface for receiving item selected events of a wheel.
 */
public interface WheelItemSelectedListener {

    /**
     * On item selected.
     * 
     * @param wheel
     *            the wheel
     * @param selectedIndex
     *            the selected index
     */
    void onItemSelected(WheelView wheel, int selectedIndex);

}
