package com.allatro.shop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.allatro.shop.constant.Constant;
import com.allatro.shop.event.PayEvent;
import com.allatro.shop.pay.PaymentNotificationActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays the service fee with WeChat. Started with formHtml (the WxPayData JSON of
 * ServiceFeePayForWechatApp), FinalMoney, isContinue and userSN; WeChat delivers its answer back
 * here. Only a success answer from WeChat counts as paid; a request that cannot be sent, a
 * cancel or an error shows the failure notice.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        api.registerApp(Constant.APP_ID);
        // Started by WeChat with its answer, or by the web page with the order to pay.
        if (!api.handleIntent(getIntent(), this)) {
            sendPayReq();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The first intent keeps the amount and userSN; WeChat's intent only carries the answer.
        api.handleIntent(intent, this);
    }

    private void sendPayReq() {
        PayReq req = new PayReq();
        try {
            JSONObject data = new JSONObject(getIntent().getStringExtra("formHtml"));
            req.appId = data.getString("appid");
            req.partnerId = data.getString("partnerid");
            req.prepayId = data.getString("prepayid");
            req.packageValue = data.getString("package");
            req.nonceStr = data.getString("noncestr");
            req.timeStamp = data.getString("timestamp");
            req.sign = data.getString("sign");
        } catch (JSONException e) {
            showResult(false);
            return;
        }
        // False when WeChat is not installed or the request is refused.
        if (!api.sendReq(req)) {
            showResult(false);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            showResult(resp.errCode == BaseResp.ErrCode.ERR_OK);
        }
    }

    /**
     * PayEvent tells the web pages the payment went through, so it is posted on success only.
     */
    private void showResult(boolean paid) {
        if (paid) {
            EventBus.getDefault().post(new PayEvent(String.valueOf(BaseResp.ErrCode.ERR_OK)));
        }
        Intent intent = new Intent(this, PaymentNotificationActivity.class);
        intent.putExtra("NotifyType", paid ? 1 : 0);
        intent.putExtra("FinalMoney", getIntent().getDoubleExtra("FinalMoney", 0));
        intent.putExtra("userSN", getIntent().getStringExtra("userSN"));
        intent.putExtra("isContinue", getIntent().getBooleanExtra("isContinue", false));
        startActivity(intent);
        finish();
    }
}
