/*
 * Click listener base that forwards a click to onNoDoubleClick only when more than
 * MIN_CLICK_DELAY_TIME milliseconds have passed since the last click it forwarded.
 */
package com.allatro.shop.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 自定义防重复点击事件
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // Example: clicks at 5000 and 5800 ms give a gap of 800, so the second is dropped;
        // lastClickTime stays 5000, so a click at 6100 (gap 1100) gets through.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);

}
