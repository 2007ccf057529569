/*
 * Binds the logged-in account to this device. On start it asks for the phone-state permission
 * through AccountBindActivityPermissionsDispatcher and, once granted, fills in the account name,
 * the device serial and a model/system string. Tapping the bind button posts the serial, the model
 * string and the stored token as JSON. If no serial is shown yet, the permission check runs again
 * with binding switched on, so binding follows as soon as the serial is read. A successful reply
 * calls ZOLUserBean.LoginSuccess and sends a local LoginActivity.CLOSE_LOGIN broadcast.
 */
package com.allatro.shop.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.allatro.shop.R;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.ImmerseAppCompatActivity;
import com.allatro.shop.bean.ZOLUserBean;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.utilcode.AppUtils;
import com.allatro.shop.utils.SystemUtil;
import com.allatro.shop.widget.FancyButton;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import permissions.dispatcher.PermissionRequest;

public class AccountBindActivity extends ImmerseAppCompatActivity implements View.OnClickListener {

    @BindView(R.id.account_bind_phoneTV)
    TextView phoneTV;//手机号
    @BindView(R.id.account_bind_macTV)
    TextView macTV;//设备序列号
    @BindView(R.id.account_bind_phoneTypeTV)
    TextView phoneTypeTV;//手机型号
    @BindView(R.id.account_bind_bindTV)
    FancyButton accountBindTV;//绑定

    /**
     * Built in checkReadPhonePermission as the model, "Android" and the system version joined by
     * dashes, e.g. "M5-Android-10", and sent as DeviceInfo.
     */
    private String phoneType;//手机型号及系统版本

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_account_bind;
    }

    @Override
    protected boolean isShowTile() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        // Passing false only fills in the fields here; the bind request waits for a tap.
        AccountBindActivityPermissionsDispatcher.checkReadPhonePermissionWithPermissionCheck(this, false);
    }

    @OnClick({R.id.account_bind_bindTV})
    @Override
    public void onClick(View view) {
        // An empty serial means the fields were never filled, so the permission is requested again
        // and binding runs right after.
        if (TextUtils.isEmpty(macTV.getText())) {
            AccountBindActivityPermissionsDispatcher.checkReadPhonePermissionWithPermissionCheck(this, true);
        } else {
            executeBinding(macTV.getText().toString());
        }

    }

    /**
     * 绑定
     */
    private void executeBinding(final String text) {
        // The button stays disabled until onFinished, which follows success and error alike, so
        // taps during a request are ignored.
        accountBindTV.setEnabled(false);
        RequestParams params = new RequestParams(ApiConfig.AccountBind);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("DeviceCode", text);
        hashMap.put("DeviceInfo", phoneType);
        hashMap.put("token", JdhShopApplication.getInstance().getShareInstance().token);
        params.setBodyContent(SystemUtil.HashMap2JsonString(hashMap));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("++++", result);
                JSONObject jb = null;
                try {
                    jb = new JSONObject(result);
                    int response = jb.getInt("ResponseID");
                    String msg = jb.getString("Message");
                    // Binding counts as done only when ResponseID is 0 and Data is 1. ResponseID 0
                    // with any other Data, or a nonzero ResponseID, shows the server Message
                    // instead.
                    if (response == 0) {
                        int data = jb.getInt("Data");
                        if (data == 1) {//绑定成功
                            ZOLUserBean.LoginSuccess(AccountBindActivity.this);
                            LocalBroadcastManager.getInstance(AccountBindActivity.this).sendBroadcast(new Intent(LoginActivity.CLOSE_LOGIN));
                        } else {
                            Toast.makeText(AccountBindActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    } else {//绑定未成功
                        Toast.makeText(AccountBindActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("++++", ex.toString());
                Toast.makeText(AccountBindActivity.this, "网络不给力", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                accountBindTV.setEnabled(true);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which either runs the stored pending request or
        // reports the denial.
        AccountBindActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * In the shown code this is called only by the dispatcher once READ_PHONE_STATE is held.
     * isExecuBinding decides whether the bind request goes out right away with the serial just
     * read.
     */
    void checkReadPhonePermission(boolean isExecuBinding) {
        String serial = AppUtils.getSerial();
        phoneTV.setText(JdhShopApplication.getInstance().getShareInstance().userName);
        phoneType = SystemUtil.getSystemModel() + "-" + "Android" + "-" + SystemUtil.getSystemVersion();
        phoneTypeTV.setText(phoneType);
        macTV.setText(serial);
        if (isExecuBinding)
            executeBinding(serial);
    }

    /**
     * proceed repeats the system permission request and cancel shows the denial message;
     * setCancelable(false) forces one of the two choices.
     */
    void showRationaleForReadPhone(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", (dialog, which) -> request.proceed())
                .setNegativeButton("拒绝", (dialog, which) -> request.cancel())
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage("应用程序希望读取您的设备信息")
                .show();
    }

    void showReadPhoneDenied() {
        Toast.makeText(this, "您拒绝了，程序将无法为您提供更好的服务", Toast.LENGTH_LONG).show();
    }

    void onReadPhoneNeverAskAgain() {
    }
}
