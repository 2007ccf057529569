/*
 * Web tab for the buyer category route, loaded with app=1 and the current token; its progress
 * overlay is hidden once a page finishes, with the web view set up by BaseWebFragment.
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

public class ProcurementCenterFragment extends BaseWebFragment {

    private View procurement_progress_layout;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_procurement_center;
    }

    @Override
    protected void initView(View view, Bundle savedInstance) {
        mWebView = view.findViewById(R.id.webview_procurement);
        procurement_progress_layout = view.findViewById(R.id.procurement_progress_layout);
        initWebView();
        // The token is read when the view is built, so the address carries the value it had at
        // that moment.
        webViewLoadUrl("/#/buyer/category?app=1&token="+ JdhShopApplication.getInstance().getToken());
        // Same window flags as the other web tabs: the window resizes for the keyboard, which
        // starts hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void finishLoadWebView(WebView view, String url) {
        Log.w("FINISH", "onPageFinished :: " + url);
        super.finishLoadWebView(view, url);
        procurement_progress_layout.setVisibility(View.GONE);
    }
}
