/*
 * Has no fields; a receiver acts on the event type alone.
 */
package com.allatro.shop.event;

/**
 * 跳转卖手旬
 */

public class SellerEvent {

    public SellerEvent() {
    }
}
