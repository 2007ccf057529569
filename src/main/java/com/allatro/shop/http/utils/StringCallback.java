/*
 * Gives empty bodies for all four xUtils CommonCallback<String> methods, so subclasses override
 * only the events they need.
 */
package com.allatro.shop.http.utils;

import org.xutils.common.Callback;

public abstract  class StringCallback implements Callback.CommonCallback<String> {
    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }


}
