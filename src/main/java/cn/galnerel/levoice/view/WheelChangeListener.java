/*
 * Receives a wheel together with its previous and new integer values.
 */
package cn.galnerel.levoice.view;

public interface WheelChangeListener {

    void onValueChanged(WheelView wheel, int oldValue, int newValue);

}
