// Stand-in for UMeng push's com.umeng.message.entity.UMessage (UMeng push 4.2.0 does not load on a JVM).
package com.umeng.message.entity;

/**
 * A received notification; custom holds the message's custom text (the app sends JSON there).
 */
public class UMessage {
    public String custom;
}
