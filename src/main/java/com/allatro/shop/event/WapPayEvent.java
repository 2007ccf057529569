/*
 * Carries one type string, kept as given in a public field.
 */
package com.allatro.shop.event;

/**
 * 支付结果事件
 */

public class WapPayEvent {
    public String type;

    public WapPayEvent(String type) {
        this.type = type;
    }
}
