/*
 * Touch listener that returns true for every event, consuming it so the view's own touch handling
 * never runs.
 */
package cn.galnerel.levoice.activity;

import android.view.MotionEvent;
import android.view.View;

class SplashTouchBlockListener implements View.OnTouchListener {
    final SplashActivity activity;

    SplashTouchBlockListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
