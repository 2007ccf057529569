/*
 * Opens a shop page URL in a WebView with JavaScript and DOM storage turned on. Callers go through
 * actionStart, which stores the URL under KEY_URL for initViewsAndEvents to load. Back steps
 * through the page history first and closes the screen only when no history is left.
 */
package com.allatro.shop.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity;

/**
 * Shows the shop's own page (as its customers see it) in a WebView.
 */
public class ShopPreviewWebActivity extends BaseActivity {
    private static final String KEY_URL = "url";

    private WebView webView;

    public static void actionStart(Activity activity, String url) {
        Intent intent = new Intent(activity, ShopPreviewWebActivity.class);
        intent.putExtra(KEY_URL, url);
        activity.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web_page;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViewsAndEvents() {
        tvBaseTopTile.setText(R.string.screens_shop_preview_title);
        webView = findViewById(R.id.web_page_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
