/*
 * Web tab that loads the buyer shopping route with app=1 and the current token, and hides its
 * progress overlay once a page finishes, using BaseWebFragment for the web view.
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

public class HomeFragment extends BaseWebFragment {

    private View loadLayout;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstance) {
        mWebView = view.findViewById(R.id.webview_home);
        loadLayout = view.findViewById(R.id.progress_layout);
        initWebView();
        // The token is read once here, so a token saved later does not change this already loaded
        // address.
        webViewLoadUrl("#/buyer/shopping?app=1&token="+ JdhShopApplication.getInstance().getToken());
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void finishLoadWebView(WebView view, String url) {
        Log.w("FINISH", "onPageFinished :: " + url);
        super.finishLoadWebView(view, url);
        // Hides the overlay after the base class has handled the finished page.
        loadLayout.setVisibility(View.GONE);
    }


}
