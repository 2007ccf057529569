/*
 * Shows one URL in a ContentFragment inside a plain activity. actionStart is the entry point: it
 * stores the URL in the Intent under KEY_URL, and initViewsAndEvents reads it back and adds the
 * fragment to the content frame.
 */
package com.allatro.shop.uis;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity;
import com.allatro.shop.ui.ContentFragment;

public class BaseWebActivity extends BaseActivity {
    private static final String KEY_URL = "url";

    private ContentFragment mFragment;

    /**
     * Callers pass the full URL; AccountInformationActivity, for example, appends the token to the
     * address list URL before calling this.
     */
    public static void actionStart(Activity act, String url) {
        Intent intent = new Intent(act, BaseWebActivity.class);
        intent.putExtra(KEY_URL, url);
        act.startActivity(intent);
    }

    @Override
    protected boolean isShowTile() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_concern;
    }

    /**
     * 初始化 Views+Events
     */
    @Override
    protected void initViewsAndEvents() {
        // Null if the activity was started without the url extra, and that null is passed to the
        // fragment unchanged.
        String url = getIntent().getStringExtra(KEY_URL);
        mFragment = ContentFragment.newInstance(url, false);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        // commit() schedules the add rather than running it immediately.
        trans.add(R.id.content_fLayout, mFragment).commit();
    }
}
