// Stand-in for the LianLian Pay SDK's com.secure.pay.PayService (not served here). Billing: answers unpaid.
package com.secure.pay;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * LianLian payment that never pays: pay posts a message with the given what to the handler whose
 * obj is a JSONObject with ret_code "1006" (user cancelled), unless a test has set the next answer
 * with {@link #setNextResult}.
 */
public class PayService {
    private static volatile JSONObject nextResult;

    /** Test hook: the next pay call answers this JSON once. */
    public static void setNextResult(JSONObject result) {
        nextResult = result;
    }

    public static void pay(Context context, Handler handler, String content, int what, int mode) {
        JSONObject result = nextResult;
        nextResult = null;
        if (result == null) {
            Map<String, String> unpaid = new HashMap<>();
            unpaid.put("ret_code", "1006");
            unpaid.put("ret_msg", "用户中途取消支付");
            result = new JSONObject(unpaid);
        }
        handler.obtainMessage(what, result).sendToTarget();
    }
}
