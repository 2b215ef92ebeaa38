/*
 * Delayed task posted by SplashWebViewClient once the ad page finishes; running it calls enterApp
 * on the splash activity.
 */
package cn.galnerel.levoice.activity;

class SplashPageDoneRunnable implements Runnable {
    final SplashWebViewClient webViewClient;

    SplashPageDoneRunnable(SplashWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public void run() {
        this.webViewClient.activity.enterApp();
    }
}
