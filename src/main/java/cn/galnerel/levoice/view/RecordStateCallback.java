/*
 * Single no-argument hook for callers to invoke on an event.
 */
package cn.galnerel.levoice.view;

public interface RecordStateCallback {
    void onAction();
}
