/*
 * Shows the seller home dashboard web page in a WebView and hides a loading overlay after the page
 * finishes. initView binds the WebView and overlay, lets the base class set up the WebView, loads
 * the route and sets the window's keyboard mode; finishLoadWebView depends on the overlay field
 * set there.
 */
package com.allatro.shop.fragment.sellerfragment;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseWebFragment;

public class OverviewFragment extends BaseWebFragment {

    private SwipeRefreshLayout swipeLayout;
    private View overview_progress_layout;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_overview;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mWebView = (WebView) view.findViewById(R.id.webview_overview);
        overview_progress_layout = view.findViewById(R.id.overview_progress_layout);
        initWebView();
        webViewLoadUrl("/#/seller/home");
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void finishLoadWebView(WebView view, String url) {
        Log.w("FINISH","onPageFinished :: "+url);
        super.finishLoadWebView(view, url);
        // GONE rather than INVISIBLE, so the overlay also stops taking layout space.
        overview_progress_layout.setVisibility(View.GONE);
    }

}
