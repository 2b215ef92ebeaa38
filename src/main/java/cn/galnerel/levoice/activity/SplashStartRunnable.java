/*
 * Posted task that, when run, calls start on the splash activity's sessionHelper.
 */
package cn.galnerel.levoice.activity;

class SplashStartRunnable implements Runnable {
    final SplashActivity activity;

    SplashStartRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        this.activity.sessionHelper.start();
    }
}
