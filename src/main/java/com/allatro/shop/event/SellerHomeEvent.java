/*
 * Carries one url string, set by the constructor and kept public.
 */
package com.allatro.shop.event;

/**
 * 加载卖手旬url
 */

public class SellerHomeEvent {
    public SellerHomeEvent(String url) {
        this.url = url;
    }

    public String url;


}
