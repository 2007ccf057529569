/*
 * Web fragment that loads the buyer news-list route (tab=1) with the session token into a WebView
 * and hides a progress overlay once a page finishes. initView also keeps the host activity in a
 * static field and sets the window to hide the keyboard at first and resize for it. The page and
 * the overlay come from the shared fragment_classification layout.
 */
package com.allatro.shop.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.allatro.shop.R;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.BaseWebFragment;

public class DynamicFragment extends BaseWebFragment {

    private View procurement_progress_layout;
    static Activity activity;

    private static WebView webView;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // A static field, so every instance sees the activity of whichever instance ran initView
        // last.
        activity = getActivity();
        mWebView = (WebView) view.findViewById(R.id.webview_procurement);
        procurement_progress_layout = view.findViewById(R.id.procurement_progress_layout);
        initWebView();
        // 加载地址
        webViewLoadUrl("#/buyer/newslist?tab=1&app=1&token=" + JdhShopApplication.getInstance().getToken());
        // 键盘弹起问题
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Override
    protected void finishLoadWebView(WebView view, String url) {
        Log.w("FINISH", "onPageFinished :: " + url);
        super.finishLoadWebView(view,url);
        // Hidden after each finished page; nothing in this class shows it again.
        procurement_progress_layout.setVisibility(View.GONE);
    }
    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_classification;
    }

}
