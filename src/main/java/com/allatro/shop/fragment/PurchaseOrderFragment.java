/*
 * Web tab that loads the buyer order list route with type=0 and hides its progress overlay once a
 * page finishes. It also reloads the web view with any address carried by a BuyerHomeEvent, so
 * code posting that event through EventBus can steer this tab.
 */
package com.allatro.shop.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseWebFragment;
import com.allatro.shop.event.BuyerHomeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseOrderFragment extends BaseWebFragment {

    private View order_progress_layout;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_purchase_order;
    }

    @Override
    protected void initView(View view, Bundle savedInstance) {
        mWebView = view.findViewById(R.id.webview_purchase_order);
        order_progress_layout = view.findViewById(R.id.order_progress_layout);
        initWebView();
        webViewLoadUrl("/#/buyer/border?type=0");
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void finishLoadWebView(WebView view, String url) {
        Log.w("FINISH", "onPageFinished :: " + url);
        super.finishLoadWebView(view, url);
        order_progress_layout.setVisibility(View.GONE);
    }

    /**
     * POSTING runs this on the thread that posts the event, and it fires only while this object is
     * registered with EventBus; event.url is passed to webViewLoadUrl unchanged.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void buyerOrderEvent(BuyerHomeEvent event) {
        webViewLoadUrl(event.url);
    }
}
