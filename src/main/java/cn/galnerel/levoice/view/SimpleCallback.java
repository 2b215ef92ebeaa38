package cn.galnerel.levoice.view;

/**
 * Single no-argument notification hook.
 */
public interface SimpleCallback {
    void onAction();
}
