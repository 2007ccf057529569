/*
 * Builds a WeChat PayReq from the prepay fields a page supplies and sends it through an IWXAPI
 * registered under Constant.APP_ID.
 */
package com.allatro.shop.pay;

import android.app.Activity;
import android.widget.Toast;

import com.allatro.shop.constant.Constant;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a prepaid WeChat order from a web page to the WeChat app; the result comes back to
 * wxapi.WXPayEntryActivity.
 */
public class PayUtils {
    public static void wapWxPay(Activity activity, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constant.APP_ID);
        api.registerApp(Constant.APP_ID);
        PayReq req = new PayReq();
        req.appId = Constant.APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        // sendReq returns false when the request cannot be handed over; the user then gets a short
        // toast asking them to check that WeChat is installed.
        if (!api.sendReq(req)) {
            Toast.makeText(activity, "无法打开微信支付，请确认已安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}
