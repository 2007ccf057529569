/*
 * Web fragment that loads the buyer shopping route with the session token into its WebView and
 * hides a loading layout once a page finishes. initView puts the layout's WebView into the base
 * class's mWebView, finds the overlay, calls initWebView, requests the route, and sets the window
 * to hide the keyboard at first and resize for it.
 */
package com.allatro.shop.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.allatro.shop.R;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.BaseWebFragment;

public class PurchasingCenterFragment extends BaseWebFragment {

    private View loadLayout;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mWebView = (WebView) view.findViewById(R.id.webview_home);
        loadLayout = view.findViewById(R.id.progress_layout);
        initWebView();
        // 加载地址
        webViewLoadUrl("#/buyer/shopping?app=1&token=" + JdhShopApplication.getInstance().getToken());
        // 键盘弹起问题
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Override
    protected void finishLoadWebView(WebView view, String url) {
        Log.w("FINISH", "onPageFinished :: " + url);
        super.finishLoadWebView(view,url);
        // Hidden after each finished page; nothing in this class shows it again.
        loadLayout.setVisibility(View.GONE);
    }
    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_purchasing_center;
    }

}
