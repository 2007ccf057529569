// Stand-in for Getui's com.igexin.sdk.PushManager (Getui SDK not served here).
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

/**
 * Push client without a push server. Once both initialize and registerPushIntentService have been
 * called, the client id (generated on first use and kept in SharedPreferences "getui_standin") is
 * posted to the registered service's onReceiveClientId on the main thread. Tests deliver a
 * pass-through message with {@link #deliverMessage}.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class<? extends GTIntentService> serviceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        sendClientId();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        this.serviceClass = serviceClass;
        sendClientId();
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }

    /**
     * Test hook: hands payload to the registered service's onReceiveMessageData, as a message
     * from the push server would arrive.
     */
    public void deliverMessage(Context context, byte[] payload) {
        GTTransmitMessage msg = new GTTransmitMessage("getui-standin", UUID.randomUUID().toString(),
                UUID.randomUUID().toString(), payload, context.getPackageName(), clientId());
        newService().onReceiveMessageData(context, msg);
    }

    private void sendClientId() {
        if (context == null || serviceClass == null) {
            return;
        }
        final String clientId = clientId();
        new Handler(Looper.getMainLooper()).post(() -> newService().onReceiveClientId(context, clientId));
    }

    private String clientId() {
        SharedPreferences preferences = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String clientId = preferences.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("cid", clientId).apply();
        }
        return clientId;
    }

    private GTIntentService newService() {
        try {
            GTIntentService service = serviceClass.getDeclaredConstructor().newInstance();
            service.attach(context);
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
