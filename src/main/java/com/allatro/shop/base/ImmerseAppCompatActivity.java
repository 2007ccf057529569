/*
 * After the parent's onCreate, sets up the status bar with ImmersionBar: white background, dark
 * icons, content fitted to system windows.
 */
package com.allatro.shop.base;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;

/**
 * @description: 带状态栏的activity
 */
public abstract class ImmerseAppCompatActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupImmersionBar();
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void setupImmersionBar() {
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(android.R.color.white)
                .statusBarDarkFont(true, 1.0f)
                .fitsSystemWindows(true);
        // Subclass overrides run before init(), so they can change or replace the defaults set
        // just above.
        setupImmersionBar(mImmersionBar);
        mImmersionBar.init();
    }

    protected void setupImmersionBar(ImmersionBar mImmersionBar) {

    }
}
