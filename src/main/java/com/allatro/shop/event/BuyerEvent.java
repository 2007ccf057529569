/*
 * Has no fields; a receiver acts on the event type alone.
 */
package com.allatro.shop.event;

/**
 * 跳转买手旬
 */

public class BuyerEvent {

    public BuyerEvent() {}
}
