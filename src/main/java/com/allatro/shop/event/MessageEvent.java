/*
 * Has no fields; a receiver acts on the event type alone.
 */
package com.allatro.shop.event;

/**
 * 消息事件
 */

public class MessageEvent {

    public MessageEvent() {}
}
