// Stand-in for UMeng push's com.umeng.message.PushAgent (UMeng push 4.2.0 does not load on a JVM).
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Push client without a push server. The device token is generated on first use and kept in
 * SharedPreferences "umeng_push_standin"; register and addAlias succeed at once. Tests tap a
 * notification with getNotificationClickHandler().handleMessage(context, msg).
 */
public class PushAgent {
    private static UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(getRegistrationId());
    }

    public String getRegistrationId() {
        SharedPreferences preferences = context.getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE);
        String token = preferences.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_token", token).apply();
        }
        return token;
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        callback.onMessage(true, "alias " + alias + " set");
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
