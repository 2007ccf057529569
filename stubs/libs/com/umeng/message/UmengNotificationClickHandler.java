// Stand-in for UMeng push's com.umeng.message.UmengNotificationClickHandler (UMeng push 4.2.0 does not load on a JVM).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Reacts to a tap on a push notification. The stand-in treats every tap as a custom action.
 */
public class UmengNotificationClickHandler {
    public void handleMessage(Context context, UMessage msg) {
        dealWithCustomAction(context, msg);
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
