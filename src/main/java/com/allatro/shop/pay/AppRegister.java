/*
 * Registers the app with the WeChat SDK each time this receiver gets a broadcast, creating a fresh
 * API object on every call.
 */
package com.allatro.shop.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
        // 将该app注册到微信
        iwxapi.registerApp("YOUR_WX_APP_ID");
    }
}
