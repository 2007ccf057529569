/*
 * Confirms a login authorisation for a code from scanning. The code arrives as the "Code" extra,
 * and the button sends it, with the app version and current token, as a JSON POST through xUtils.
 * A reply with ResponseID 0 closes the screen. Any other value shows a notice dialog whose only
 * button reopens ScanActivity and finishes this screen. An expired account (Constants.isPastDue)
 * is turned away with a toast before any request. A loading dialog covers the request and is
 * dismissed on every callback path.
 */
package com.allatro.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.allatro.shop.R;
import com.allatro.shop.app.Constants;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.ImmerseAppCompatActivity;
import com.allatro.shop.dialog.NoticeDialog;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.listener.NoDoubleClickListener;
import com.allatro.shop.utils.LogUtils;
import com.allatro.shop.utils.SystemUtil;
import com.allatro.shop.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AuthLoginActivity extends ImmerseAppCompatActivity
{

    @BindView(R.id.iv_ZOLLogo)
    ImageView ivZOLLogo;
    @BindView(R.id.btn_auth_login)
    Button btnAuthLogin;
    /**
     * code and resultQrCode hold the same extra value; only resultQrCode is read by the click
     * handler.
     */
    private String code;
    private static String QRCODE_PREFIX = "jdhtv";
    /**
     * Created once in initViewsAndEvents and refilled for each failure message.
     */
    private NoticeDialog noticeDialog;
    private String resultQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initViewsAndEvents()
    {
        tvBaseTopTile.setText("授权登录");

        noticeDialog = new NoticeDialog(this);

        Intent intent = getIntent();
        code = intent.getStringExtra("Code");

        resultQrCode = code;

        // With a missing or empty code, a tap does nothing at all.
        btnAuthLogin.setOnClickListener(new NoDoubleClickListener()
        {  // 授权登录

            @Override
            protected void onNoDoubleClick(View v)
            {
                if (! TextUtils.isEmpty(resultQrCode))
                {  // 扫码进来

                    // isPastDue is read at tap time, so an expiry flagged after the screen opened
                    // still blocks the request.
                    if(!Constants.isPastDue)
                    {
                        authLogin(resultQrCode);
                    }
                    else
                    {
                        ToastUtil.showToast("您的账号已过期");
                        finish();
                    }
                }
            }
        });

    }

    /**
     * The body is a JSON object with Version ("Android-" plus the app's version name), Code and
     * token, sent as the raw request body under a JSON content-type header.
     */
    private void authLogin(final String qrCode)
    {
        showLoadDialog("授权登录中...");
        final RequestParams params = new RequestParams(ApiConfig.AUTH_LOGIN);
        String version = "Android-" + SystemUtil.getVersionName(this);
        params.setHeader("Content-type", "application/json");
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("Version", version);
        bodyParams.put("Code", qrCode);
        bodyParams.put("token", JdhShopApplication.getInstance().getToken());

        JSONObject js = null;
        try
        {
            js = new JSONObject(bodyParams);
        } catch (Exception e)
        {
            dismissLoadDialog();
        }
        String str = js.toString();
        params.setBodyContent(str);
        LogUtils.e("authLogin" + bodyParams.get("Code"));
        LogUtils.e("authLogin" + params.getUri());
        LogUtils.e("authLogin" + ApiConfig.AUTH_LOGIN);
        x.http().post(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String s)
            {
                // The dialog is dismissed before parsing, so it closes even when parsing throws.
                dismissLoadDialog();
                LogUtils.e("onSuccess" + s);
                try
                {
                    JSONObject jsonObject = new JSONObject(s);
                    int responseID = jsonObject.getInt("ResponseID");
                    String Message = jsonObject.getString("Message");
                    // ResponseID 0 means authorised. Any other value shows Message as a toast and
                    // in a dialog that leads back to scanning. A reply without either key shows
                    // that the authorisation failed.
                    if(responseID == 0)
                    { // 授权成功
                        ToastUtil.showToast("授权成功");
                        finish();
                    }
                    else
                    {  // 授权失败
                        ToastUtil.showToast(Message);
                        showNoticeDialog("提示", Message);
                    }
                } catch (JSONException e)
                {
                    // Reached when the reply is not JSON or lacks ResponseID or Message. The
                    // screen stays open, so the user can tap again.
                    e.printStackTrace();
                    ToastUtil.showToast("授权失败");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b)
            {
                // xUtils calls onFinished after onSuccess, onError or onCancelled, so
                // dismissLoadDialog runs twice on every path and must cope with an already closed
                // dialog.
                throwable.printStackTrace();
                dismissLoadDialog();
                ToastUtil.showToast("网络不给力");

            }

            @Override
            public void onCancelled(Callback.CancelledException e)
            {
                e.printStackTrace();
                dismissLoadDialog();
            }

            @Override
            public void onFinished()
            {
                dismissLoadDialog();
            }
        });
    }

    /**
     * 介绍授权登录 提示   返回到 扫码界面     当前界面销毁
     */
    private void showNoticeDialog(String title, String msg)
    {
        // A notice still on screen is dismissed first, then refilled and shown, so at most one is
        // visible.
        if (noticeDialog != null && noticeDialog.isShowing())
        {
            noticeDialog.dismiss();
        }

        noticeDialog.setTitle(title);
        noticeDialog.setMsgContent(msg);
        noticeDialog.setBottomText("我知道了");
        noticeDialog.setBottomTextColor(getResources().getColor(R.color.bottom_dialog_textColor));

        noticeDialog.setOnBottomClickListener(new NoticeDialog.BottomClickListener()
        {
            @Override
            public void onClick()
            {
                noticeDialog.dismiss();
                // 重新打开 扫码界面
                SystemUtil.startActivity(AuthLoginActivity.this, ScanActivity.class, null, true);
                // 销毁
                finish();
            }
        });
        // Not cancellable, so the back key cannot close it; the bottom button, which goes through
        // the scanner, is the only way out.
        noticeDialog.setCancelable(false);
        noticeDialog.show();
    }



    @Override
    public int getContentLayoutId() {
        return R.layout.activity_auth_login;
    }
}
