/*
 * Web fragment that sets up a WebView and a progress overlay from fragment_classification, but
 * initView requests no url. The overlay disappears only when the base class reports a finished
 * page. initView also keeps the host activity in a static field and sets the window to hide the
 * keyboard at first and resize for it.
 */
package com.allatro.shop.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseWebFragment;

public class HuimaimaiFragment extends BaseWebFragment {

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
        // 键盘弹起问题
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


    }

    @Override
    protected void finishLoadWebView(WebView view, String url) {
        Log.w("FINISH", "onPageFinished :: " + url);
        super.finishLoadWebView(view,url);
        // If no page ever finishes loading, the overlay stays visible.
        procurement_progress_layout.setVisibility(View.GONE);
    }
    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_classification;
    }

}
