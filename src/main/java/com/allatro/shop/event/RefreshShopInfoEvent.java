/*
 * Carries one isRefresh flag, set by the constructor and changeable afterwards through setRefresh.
 */
package com.allatro.shop.event;

/**
 * 刷新店铺信息事件
 */

public class RefreshShopInfoEvent {

    public RefreshShopInfoEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
