/*
 * Has no fields; a receiver acts on the event type alone.
 */
package com.allatro.shop.event;

/**
 * 应用注销事件
 */
public class AppSignOutEvent {

    public AppSignOutEvent() {
    }
}
