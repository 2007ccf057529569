/*
 * Web tab that loads the /#/multi/mhome route into its WebView and hides a progress overlay once a
 * page finishes loading. It plugs its layout and hooks into BaseWebFragment.
 */
package com.allatro.shop.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseWebFragment;

public class CollectionFragment extends BaseWebFragment {

    private View frame_progressbar_layout;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    protected void initView(View view, Bundle savedInstance) {
        mWebView = view.findViewById(R.id.web_main1);
        frame_progressbar_layout = view.findViewById(R.id.frame_progressbar_layout);
        initWebView();
        webViewLoadUrl("/#/multi/mhome");
        // ADJUST_RESIZE shrinks the window when the keyboard opens, and STATE_HIDDEN keeps the
        // keyboard closed on entry; this setting applies to the whole host activity window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void finishLoadWebView(WebView view, String url) {
        Log.w("FINISH", "onPageFinished :: " + url);
        super.finishLoadWebView(view, url);
        // Runs after the base handling; the overlay stays hidden for any later page loads as well.
        frame_progressbar_layout.setVisibility(View.GONE);
    }


}
