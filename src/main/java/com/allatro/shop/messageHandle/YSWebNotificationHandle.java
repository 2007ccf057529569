/*
 * Handles a push message that carries a "webUrl" value and opens that page in the app. If the app
 * is already running, the URL is posted as an EventBus event. Otherwise the app is launched and
 * the URL is left in HomeBuyerActivity's static field.
 */
package com.allatro.shop.messageHandle;

import android.content.Context;
import android.content.Intent;

import com.allatro.shop.event.LoadWebUrlEvent;
import com.allatro.shop.ui.HomeBuyerActivity;
import com.allatro.shop.utils.SystemUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class YSWebNotificationHandle extends YSBaseMessageHandle {

    @Override
    public void messageHandle(Context context, JSONObject params){
        try {
            String weburl = params.getString("webUrl");

            this.handleUrlStr(weburl, context);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void handleUrlStr(String loadUrlStr, Context context) {
        boolean isAppRunning = SystemUtil.isAppRunning(context, context.getPackageName());

        if (isAppRunning) {
            LoadWebUrlEvent event = new LoadWebUrlEvent(loadUrlStr, true);
            EventBus.getDefault().post(event);
        } else {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // NEW_TASK is needed because the context here may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Empty and one-character URLs are not stored, but the app is still launched.
            if (loadUrlStr != null && loadUrlStr.length() > 1) {
                HomeBuyerActivity.loadUrlStr = loadUrlStr;
            }
            context.startActivity(intent);
        }
    }
}
