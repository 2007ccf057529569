/*
 * Both callback and filepath stay null until the sender assigns them.
 */
package com.allatro.shop.event;

/**
 * 调用相机
 */

public class TakeIDPhotoEvent {
    public String callback;

    public String filepath;

    public TakeIDPhotoEvent() {
    }
}
