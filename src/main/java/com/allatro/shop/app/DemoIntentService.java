/*
 * Receives callbacks from the push SDK and turns each pass-through message into a system
 * notification. onReceiveMessageData acknowledges the message through PushManager and parses the
 * payload as a PushClientId. It then builds a web address from the message type, its data and the
 * app token, and posts a notification whose tap opens BaseWebActivity with that address in the
 * "url" extra. onReceiveClientId hands the client id to JdhShopApplication, and the other
 * callbacks only log. The static fields cnt and notificationId are shared by every instance in the
 * process, so their values carry over between messages.
 */
package com.allatro.shop.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.allatro.shop.R;
import com.allatro.shop.bean.PushClientId;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.ui.BaseWebActivity;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class DemoIntentService extends GTIntentService {

    private static final String TAG = "GetuiSdkDemo";
    /**
     * Counts payloads equal to the push_transmission_data string; each such payload gets the
     * current count appended before parsing.
     */
    private static int cnt;
    /**
     * Starts at 101 and rises by one per posted notification; the same value serves as both the
     * notification id and the PendingIntent request code.
     */
    private static Integer notificationId = 101;
    /**
     * Used both to create the channel and to build each notification, so both refer to the same
     * channel.
     */
    private static final String CHANNEL_ID = "push";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    /**
     * Runs once per pass-through message. A null payload is only logged and shows nothing;
     * otherwise one notification is posted unless the payload fails to parse.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();                          //应用的appId
        String taskid = msg.getTaskId();                        //任务ID
        String messageid = msg.getMessageId();                  //推送消息的唯一标识
        byte[] payload = msg.getPayload();                      //透传内容

        //第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        // The feedback result is only logged, so the message is handled the same way whether the
        // call succeeded or failed.
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        Log.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid
                + "\npkg = " + pkg + "\ncid = " + cid);

        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {

            // Decodes the bytes with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);

            Log.d(TAG, "receiver payload = " + data);
            // For example, with cnt at 2 a matching payload becomes the resource text plus "-2",
            // and cnt moves to 3.
            if (data.equals(getResources().getString(R.string.push_transmission_data))) {

                data = data + "-" + cnt;
                cnt++;
            }

            Gson      gson = new Gson();
            // The payload must be JSON shaped like PushClientId; malformed or empty text is only
            // logged.
            PushClientId pushClientId;
            try {
                pushClientId = gson.fromJson(data, PushClientId.class);
            } catch (JsonSyntaxException e) {
                // fromJson throws JsonSyntaxException on malformed text; mapping that to null
                // sends both kinds of failure through the single check below.
                pushClientId = null;
            }
            if (pushClientId == null) {
                Log.e(TAG, "receiver payload is not JSON: " + data);
                return;
            }
            String       message      = pushClientId.getMessage();
            int          type         = pushClientId.getType();
            String       detailId     = pushClientId.getData();
            String       url = "";
            // Types 1 to 8 each pick a base URL, then add detailId, "&app=1" and the current token;
            // e.g. type 3 with detailId "12" gives ORDER_INDEX_PUSH + "12&app=1&token=" + token. Any
            // other type leaves url empty, but a notification is still posted.
            switch (type) {
                case 1:
                    url = ApiConfig.BORDER_PUSH + detailId + "&app=1&token=" + JdhShopApplication.getInstance()
                            .getToken();
                    break;
                case 2:
                    url = ApiConfig.MORDER_PUSH + detailId + "&app=1&token=" + JdhShopApplication.getInstance()
                            .getToken();
                    break;
                case 3:
                    url = ApiConfig.ORDER_INDEX_PUSH + detailId + "&app=1&token=" + JdhShopApplication.getInstance()
                            .getToken();
                    break;
                case 4:
                    url = ApiConfig.SELLRT_ORDER_TYPE_PUSH + detailId + "&app=1&token=" + JdhShopApplication.getInstance()
                            .getToken();
                    break;
                case 5:
                    url = ApiConfig.BUYER_BREFUND_PUSH + detailId + "&app=1&token=" + JdhShopApplication.getInstance()
                            .getToken();
                    break;
                case 6:
                 url = ApiConfig.MREFUND_PUSH + detailId + "&app=1&token="+JdhShopApplication.getInstance()
                            .getToken();
                    break;
                case 7:
                    url = ApiConfig.REFUND_PUSH + detailId + "&app=1&token=" + JdhShopApplication.getInstance()
                            .getToken();
                    break;
                case 8:
                    url = ApiConfig.SELLER_REFUND_PUSH + detailId + "&app=1&token=" + JdhShopApplication.getInstance()
                            .getToken();
                    break;
            }
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26. Creating one again with an existing id
            // does not add a second channel, so this can run on every message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            builder.setContentText(message);
            // DEFAULT_ALL asks for the default sound, vibration and lights; on API 26 and later
            // the channel's settings govern these instead.
            builder.setDefaults(Notification.DEFAULT_ALL);
            // Auto-cancel removes the notification once the user taps it.
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            // The extra key "url" is the name BaseWebActivity must look up to get the address.
            Intent intent = new Intent(this, BaseWebActivity.class);
            intent.putExtra("url",url);
            // The notification id is the request code, so each notification keeps its own url.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();

            // Posts with the current id and then increments it, matching the request code used
            // above; for example, the first message posts as 101 and leaves the field at 102.
            notificationManager.notify(notificationId++, notification);
        }
    }


    /**
     * Passes each newly reported client id to JdhShopApplication.saveClientid; unlike the other
     * callbacks, it is logged at error level.
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);

        JdhShopApplication.getInstance().saveClientid(clientid);

    }


    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    /**
     * Only logs the command result through its toString.
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

        cmdMessage.getAction();
    }
}
