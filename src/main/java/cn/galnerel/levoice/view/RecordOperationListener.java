/*
 * Four no-argument action hooks for a listener to implement.
 */
package cn.galnerel.levoice.view;

public interface RecordOperationListener {
    void onFirstAction();

    void onSecondAction();

    void onThirdAction();

    void onFourthAction();
}
