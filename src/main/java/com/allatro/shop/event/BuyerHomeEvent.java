/*
 * Carries one url string, set by the constructor and kept in a public field.
 */
package com.allatro.shop.event;

/**
 * 加载买手旬url
 */

public class BuyerHomeEvent {
    public BuyerHomeEvent(String url) {
        this.url = url;
    }

    public String url;
}
