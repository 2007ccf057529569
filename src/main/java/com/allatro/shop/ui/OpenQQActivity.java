/*
 * Loads the page named by the "url" extra in a JavaScript-enabled WebView and checks each
 * navigation it starts. A link beginning with mqqwpa leaves the WebView for whatever app handles
 * it, and then the screen closes; every other link loads in place. Back walks the WebView history
 * before leaving the screen.
 */
package com.allatro.shop.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity;

/**
 * Opens a QQ chat link (extra "url") in a WebView; the mqqwpa:// link the page redirects to is
 * handed on to the QQ app.
 */
public class OpenQQActivity extends BaseActivity {
    private WebView webView;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web_page;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViewsAndEvents() {
        tvBaseTopTile.setText(R.string.screens_qq_title);
        webView = findViewById(R.id.web_page_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only mqqwpa links are taken out of the WebView; returning true stops the WebView
                // from trying to load them itself.
                if (url.startsWith("mqqwpa")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(OpenQQActivity.this, R.string.screens_qq_missing, Toast.LENGTH_SHORT).show();
                    }
                    // The screen closes whether or not an app opened the link, so it does not stay
                    // on the redirect.
                    finish();
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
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
