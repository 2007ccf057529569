/*
 * Shows one web page in a WebView. newInstance puts the URL into the fragment arguments, and
 * initView reads it back, sets up the WebView and loads the page. The base class's load-start and
 * load-finish callbacks show and hide a progress overlay, and a WapPayEvent reloads the page.
 */
package com.allatro.shop.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseWebFragment;
import com.allatro.shop.event.WapPayEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContentFragment extends BaseWebFragment {

    private static final String KEY_URL = "url";

    private String mWebUrl;
    private View frame_progressbar_layout;
    public static final String KEY_FROM_PUSH = "is_from_push";

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();

        if (arguments != null) {
            mWebUrl = arguments.getString(KEY_URL);
        }
        mWebView = view.findViewById(R.id.web_main1);
        frame_progressbar_layout = view.findViewById(R.id.frame_progressbar_layout);
        initWebView();
        mWebView.loadUrl(mWebUrl);
        // This sets the mode on the host activity's window, not only on this fragment. The
        // keyboard stays hidden on entry, and the window resizes when the keyboard opens, so the
        // page's input fields stay visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * Stores the URL and the push flag in the arguments bundle, which initView reads when the view
     * is created.
     */
    public static ContentFragment newInstance(String url, boolean isFromPush) {
        ContentFragment contentFragment = new ContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putBoolean(KEY_FROM_PUSH, isFromPush);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    protected void finishLoadWebView(WebView view, String url) {
        // The start callback below shows the overlay again, so every load, reloads included, shows
        // it until the page finishes.
        frame_progressbar_layout.setVisibility(View.GONE);
    }

    @Override
    protected void startLoadWebView(WebView view, String url) {
        frame_progressbar_layout.setVisibility(View.VISIBLE);
    }

    /**
     * POSTING delivers on the thread that posted the event, so reload runs on the main thread only
     * when the event is posted from there.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void WapPayEventBus(WapPayEvent event) {
        mWebView.reload();
    }

}
