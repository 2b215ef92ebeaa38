/*
 * Declares a single no-argument callback for signalling that an operation has finished.
 */
package cn.galnerel.levoice.http;

public interface OnDoneListener {

    public void onDone();
}
