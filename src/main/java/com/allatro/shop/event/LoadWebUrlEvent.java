/*
 * Event that carries a url string, a boxed startActivity flag and an optional Activity, all
 * readable through getters and fixed after construction. The two-argument constructor sets
 * activity to null, so a receiver must handle a null activity.
 */
package com.allatro.shop.event;

import android.app.Activity;

/**
 * 加载URL事件
 */

public class LoadWebUrlEvent {
    private String urlStr;
    /**
     * Boxed Boolean, so it may be null, and unboxing it in a receiver would then throw.
     */
    private Boolean startActivity;
    private Activity activity;


    public LoadWebUrlEvent(String urlStr, Boolean startActivity) {
        this.urlStr = urlStr;
        this.startActivity = startActivity;
        this.activity = null;
    }

    public LoadWebUrlEvent(String urlStr, Boolean startActivity, Activity activity) {
        this.urlStr = urlStr;
        this.startActivity = startActivity;
        this.activity = activity;
    }

    public String getUrlStr() {
        return urlStr;
    }

    public Boolean getStartActivity() {
        return startActivity;
    }

    public Activity getActivity() {
        return activity;
    }
}
