/*
 * Drives the loading dialog of the coin rule WebView. The dialog is shown when a page starts and
 * dismissed when it finishes. Every link is loaded inside the same WebView.
 */
package cn.galnerel.levoice.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * <p>
 * Desc: Listener for webView
 * <p>
 */
class CoinRuleWebViewClient extends WebViewClient {

    final CoinRuleActivity coinRuleActivity;

    CoinRuleWebViewClient(CoinRuleActivity coinRuleActivity) {
        super();
        this.coinRuleActivity = coinRuleActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Display prompting dialog
        if (coinRuleActivity.loadingDialog != null) {
            coinRuleActivity.loadingDialog.show();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any clicked URL is loaded in this view, and returning true tells the WebView the load
        // was handled here.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Turnoff dialog
        if (coinRuleActivity.loadingDialog != null && coinRuleActivity.loadingDialog.isShowing()) {
            coinRuleActivity.loadingDialog.dismissLoading();
        }
        super.onPageFinished(view, url);
    }

    /**
     * Errors only delegate to the default handling and do not dismiss the dialog here.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
