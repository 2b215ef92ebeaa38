/*
 * Shows the coin rule page in a WebView below a title bar with a back button. initView sets up the
 * WebView, loadData loads the page through loadRulePage, and onDestroy tears the WebView down.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.graphics.Color;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.view.LoadingDialog;
import cn.galnerel.levoice.view.TitleLayout;

import com.velnovik.android.util.Logger;
import com.umeng.analytics.MobclickAgent;

public class CoinRuleActivity extends HHBaseActivity {

    private TitleLayout titleLayout;
    private WebSettings webSettings;
    private WebView webView;
    LoadingDialog loadingDialog;

    public CoinRuleActivity() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.lv_coin_rule_layout);
        super.onCreate(bundle);
        ((HHApplication) getApplication()).addActivity(this);
    }

    @Override
    protected void initView() {
        titleLayout = (TitleLayout) findViewById(R.id.lv_coinRule_titleLayout);
        webView = (WebView) findViewById(R.id.lv_coinRule_webView);
        // A transparent background lets the activity background show through; the page is laid out
        // in a single column and zooming is disabled.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
    }

    @Override
    protected void loadData() {
        loadRulePage();
    }

    @Override
    protected void bindEvents() {
        titleLayout.setLeftClickListener(new CoinRuleBackClickListener(this));
    }

    public void loadRulePage() {
        // The dialog is created before the load starts, so the WebViewClient set just after can
        // use it while the page loads.
        this.loadingDialog = new LoadingDialog(activityContext);
        webView.loadUrl("http://api.backend.example/html/rule.htm");
        webView.setWebViewClient(new CoinRuleWebViewClient(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        try {
            // Errors during WebView teardown are only logged, so super.onDestroy still runs.
            webView.clearCache(true);
            webView.destroy();
        } catch (Exception exception) {
            Logger.error("CoinRuleActivity", "webview\u9500\u6BC1\u51FA\u9519:" + exception.getMessage());
        }
        super.onDestroy();
    }
}
