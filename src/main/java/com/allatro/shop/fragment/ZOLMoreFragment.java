/*
 * Shows the shop site's "more" page for the current token in a WebView, with a progress overlay
 * that is hidden once the page finishes loading.
 */
package com.allatro.shop.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.allatro.shop.R;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.BaseWebFragment;
import com.allatro.shop.http.api.ApiConfig;

/**
 * The "更多" (more) tab of the home screen: the ZOL more page with the user's token.
 */
public class ZOLMoreFragment extends BaseWebFragment {
    private View progressLayout;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Both views are looked up before initWebView() and the load call, which run after them.
        mWebView = view.findViewById(R.id.webview_zol_more);
        progressLayout = view.findViewById(R.id.zol_more_progress_layout);
        initWebView();
        webViewLoadUrl(ApiConfig.getZolMoreTrueUrl(JdhShopApplication.getInstance().getToken()));
        // 键盘弹起问题
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void finishLoadWebView(WebView view, String url) {
        super.finishLoadWebView(view, url);
        // Nothing in this class shows the overlay again, so it stays hidden for any later page
        // loads in the same WebView.
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_zol_more;
    }
}
