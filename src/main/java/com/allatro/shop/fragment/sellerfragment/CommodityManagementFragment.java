/*
 * Shows the seller's goods management web page in a WebView and hides a progress overlay once
 * loading finishes.
 */
package com.allatro.shop.fragment.sellerfragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseWebFragment;

public class CommodityManagementFragment extends BaseWebFragment {

    private View commodity_progress_layout;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_commodity;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // mWebView is an inherited field; it is assigned before initWebView and webViewLoadUrl
        // run, and the overlay is bound before any load starts so finishLoadWebView finds it set.
        mWebView = (WebView) view.findViewById(R.id.webview_commodity);
        commodity_progress_layout = view.findViewById(R.id.commodity_progress_layout);
        initWebView();
        webViewLoadUrl("/#/seller/goodsman?tab=1&subtab=1");
    }

    @Override
    protected void finishLoadWebView(WebView view, String url) {
        Log.w("FINISH", "onPageFinished :: " + url);
        super.finishLoadWebView(view, url);
        commodity_progress_layout.setVisibility(View.GONE);
    }
}
