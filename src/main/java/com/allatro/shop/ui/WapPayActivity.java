/*
 * Shows a payment page in a WebView and hands payment-app links to the system. initParms must
 * store the "url" extra before initViewsAndEvents configures the WebView and loads that URL with a
 * Referer header. The WebViewClient hides the loading view when a page finishes and shows a
 * tap-to-retry layout on load errors. It also intercepts two app payment schemes and a getToken
 * bridge URL. Every call to finish posts a WapPayEvent with "1" on the default EventBus, however
 * the page is closed.
 */
package com.allatro.shop.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.allatro.shop.R;
import com.allatro.shop.base.ImmerseAppCompatActivity;
import com.allatro.shop.event.WapPayEvent;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WapPayActivity extends ImmerseAppCompatActivity {


    private WebView mWebview;
    private String mUrl;
    private View loadingView;
    private LinearLayout relativeLayout;

    @Override
    protected void initViewsAndEvents() {
        loadingView = findViewById(R.id.progress_layout);
        mWebview = (WebView) findViewById(R.id.wap_pay_web);
        mWebview.setWebViewClient(webViewClient);
        mWebview.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            //禁止混合内容
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebview.getSettings().setDomStorageEnabled(true);
        String appCachePath = getCacheDir().getAbsolutePath();
        mWebview.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        mWebview.getSettings().setAppCachePath(appCachePath);
        // File access is off, and LOAD_NO_CACHE sends every load to the network even though an app
        // cache path and an 8 MB limit (8 * 1024 * 1024 bytes) are set.
        mWebview.getSettings().setAllowFileAccess(false);
        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // This header map applies to this initial request only; pages the WebView opens later are
        // loaded without it.
        extraHeaders.put("Referer", "https://cashier.hczhifu.com");
        mWebview.loadUrl(mUrl, extraHeaders);
    }


    @Override
    public void initParms(Bundle parms) {
        // A missing extra leaves the URL empty.
        mUrl = parms.getString("url", "");
    }

    protected void finishLoadWebView() {
        loadingView.setVisibility(View.GONE);
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the retry layout over the page; the WebView content itself is left as it is.
            showErrorView();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            finishLoadWebView();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            Log.e("WapPayActivity", "shouldOverrideUrlLoading: ====" + url);
            Logger.d("WapPayActivity --------------------------- " + url);
            // Payment-app URLs are opened through an ACTION_VIEW intent, and returning true keeps
            // the WebView from loading them. If no app can handle the intent, the exception is
            // swallowed and the page stays. This branch matches a URL prefix; the next two match
            // text anywhere in the URL.
            if (url.startsWith("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    Logger.d("WapPayActivity ---------------------------1 ");
                    // After the external app is launched, the WebView steps back one page when it
                    // has history.
                    if (mWebview.canGoBack()) {
                        Logger.d("WapPayActivity ---------------------------2 ");
                        mWebview.goBack();
                    }
                } catch (ActivityNotFoundException e) {
                }
                return true;
            } else if (url.contains("alipays://platformapi")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    mWebview.goBack();
                } catch (ActivityNotFoundException e) {
                }
                return true;
            } else if (url.contains("wvjb://?method=getToken")) {
                // The getToken URL closes the activity, and the overridden finish posts the
                // payment event.
                finish();
                mWebview.goBack();
                return true;
            } else
                return super.shouldOverrideUrlLoading(view, url);
        }
    };

    public void showErrorView() {
        // A tap hides the layout and reloads the current page; the listener is set again on each
        // error.
        relativeLayout = (LinearLayout) findViewById(R.id.web_error_rLayout);
        relativeLayout.setVisibility(View.VISIBLE);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayout.setVisibility(View.GONE);
                mWebview.reload();
            }
        });
    }

    @Override
    public void finish() {
        // Posted before the activity finishes, on every call, so listeners hear about the close
        // however it was triggered.
        EventBus.getDefault().post(new WapPayEvent("1"));
        super.finish();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wap_pay;
    }

    @Override
    protected boolean isShowTile() {
        return false;
    }
}
