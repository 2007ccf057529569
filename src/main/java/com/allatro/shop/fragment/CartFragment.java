/*
 * Web fragment that shows the buyer cart route in a WebView under a progress overlay. initView
 * puts the layout's WebView into the base class's mWebView, calls initWebView, loads a relative
 * route that carries the session token, and sets the window to resize for the soft keyboard. When
 * the base class reports a finished page, the overlay is hidden.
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

public class CartFragment extends BaseWebFragment {
    private View cart_progress_layout;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mWebView = view.findViewById(R.id.webview_cart);
        cart_progress_layout = view.findViewById(R.id.cart_progress_layout);
        initWebView();
        // 加载地址
        webViewLoadUrl("#/buyer/cart?app=1&token=" + JdhShopApplication.getInstance().getToken());
        // 键盘弹起问题
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Override
    protected void finishLoadWebView(WebView view, String url) {
        // Masks the token value before logging; the pattern stops at & or #, so "token=abc&x=1" is
        // logged as "token=***&x=1".
        Log.w("FINISH", "onPageFinished :: " + url.replaceAll("token=[^&#]*", "token=***"));
        super.finishLoadWebView(view,url);
        // Hidden after each finished page; nothing in this class shows it again.
        cart_progress_layout.setVisibility(View.GONE);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_cart;
    }

}
