/*
 * Shows bundled rule text in a transparent, non-zoomable single-column WebView over a drawable
 * background. Tapping the root layout or the close button dismisses it, and the page is loaded
 * only when loadRuleHtml is called, not at construction.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.galnerel.levoice.R;

import com.velnovik.android.util.BitmapUtil;

public class RuleDialog extends com.velnovik.android.view.BaseDialog {

    private RelativeLayout rootLayout;

    private ImageView closeButton;

    private WebView webView;

    private WebSettings webSettings;

    private Context context;

    public RuleDialog(Context context) {
        super(context, R.layout.lv_rule_dialog);
        // Stored before setBackground, which needs both this context and the rootLayout assigned
        // in initView.
        this.context = context;
        setBackground();
    }

    private void setBackground() {
        rootLayout.setBackgroundDrawable(BitmapUtil.getResourceDrawable(context, R.drawable.lv_content_more));
    }

    @Override
    protected void initView(Context context) {
        rootLayout = (RelativeLayout)findViewById(R.id.rootView);
        closeButton = (ImageView)findViewById(R.id.hh_ruleDialog_closeBtn);
        webView = (WebView)findViewById(R.id.hh_ruleDialog_webView);
        // Transparent so the dialog's drawable background shows behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);

        webSettings = webView.getSettings();
        // SINGLE_COLUMN lays content out in one column the width of the view, so the text fits the
        // dialog without sideways scrolling.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initListener() {
        rootLayout.setOnClickListener(new RuleDialogRootClickListener(this));

        closeButton.setOnClickListener(new RuleDialogCloseClickListener(this));
    }

    public void loadRuleHtml() {
        // The page comes from the app's assets folder, so no network is needed.
        webView.loadUrl("file:///android_asset/hh_register_rule.html");
    }
}
