package com.allatro.shop.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allatro.shop.R;
import com.allatro.shop.base.ImmerseAppCompatActivity;
import com.allatro.shop.http.api.ApiConfig;

/**
 * Shows the user agreement (extra "type" 1) or the privacy policy (type 2) H5 page under the
 * title passed in extra "Title".
 */
public class ServiceAgreementActivity extends ImmerseAppCompatActivity {
    /** H5 path of the user agreement, passed to ApiConfig.getH5Url. */
    public static final String SERVICE_AGREEMENT_PAGE = "tob/index.html#/serviceAgreement";

    /** H5 path of the privacy policy, passed to ApiConfig.getH5Url. */
    public static final String PRIVACY_POLICY_PAGE = "tob/index.html#/privacyPolicy";

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_service_agreement;
    }

    @Override
    protected void initViewsAndEvents() {
        tvBaseTopTile.setText(getIntent().getStringExtra("Title"));
        int type = getIntent().getIntExtra("type", 1);
        WebView webView = (WebView) findViewById(R.id.web_service_agreement);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ApiConfig.getH5Url(type == 2 ? PRIVACY_POLICY_PAGE : SERVICE_AGREEMENT_PAGE));
    }
}
