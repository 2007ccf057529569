/*
 * Shows the seller's order list web page in a WebView, hides its progress overlay when loading
 * finishes, and reloads the WebView with any route delivered through a SellerHomeEvent. initView
 * must run before the other methods, since it assigns both views.
 */
package com.allatro.shop.fragment.sellerfragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseWebFragment;
import com.allatro.shop.event.SellerHomeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderManagementFragment extends BaseWebFragment {

    private View order_management_progress_layout;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mWebView = (WebView) view.findViewById(R.id.webview_order);
        order_management_progress_layout = view.findViewById(R.id.order_management_progress_layout);
        initWebView();
        webViewLoadUrl("/#/seller/order?type=0");
        // Applies to the whole activity window: the window resizes to make room for the soft
        // keyboard, and the keyboard starts hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void finishLoadWebView(WebView view, String url) {
        Log.w("FINISH", "onPageFinished :: " + url);
        super.finishLoadWebView(view, url);
        order_management_progress_layout.setVisibility(View.GONE);
    }

    //////////////////////////////////
    //            eventBus
    //////////////////////////////////

    //用于接收外部消息
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void sellerHomeEvent(SellerHomeEvent event) {
        // Runs on whichever thread posted the event (POSTING mode) and replaces the current page
        // with the event's url path.
        webViewLoadUrl(event.url);
    }
}
