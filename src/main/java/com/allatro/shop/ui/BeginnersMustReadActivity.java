package com.allatro.shop.ui;

import com.allatro.shop.R;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.BaseActivity;
import com.allatro.shop.http.api.ApiConfig;

/**
 * The beginners' guide ("新手必读"): the XINSHOU web page with the user's token, in a web fragment
 * so the page keeps the app bridge.
 */
public class BeginnersMustReadActivity extends BaseActivity {
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_beginners_must_read;
    }

    @Override
    protected void initViewsAndEvents() {
        tvBaseTopTile.setText(R.string.screens_beginners_title);
        String url = ApiConfig.XINSHOU + JdhShopApplication.getInstance().getToken();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.beginners_content_layout, ContentFragment.newInstance(url, false)).commit();
    }
}
