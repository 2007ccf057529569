/*
 * Shows the store-management menu for a UserData object passed in the launch intent. A single
 * click handler opens account details with that data, opens web pages whose URLs are an ApiConfig
 * constant with the current token appended, or logs out through UserService. After a successful
 * logout it opens LoginActivity with type 1 and posts the device client id to
 * ApiConfig.SAVEORUPDATECLIENTID as a form request on a new OkHttp client. Server replies to that
 * post are only logged.
 */
package com.allatro.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.allatro.shop.R;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.ImmerseAppCompatActivity;
import com.allatro.shop.bean.ResLogoutData;
import com.allatro.shop.bean.UserData;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.http.api.RequestCallback;
import com.allatro.shop.http.api.UserService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StoreManagementActivity extends ImmerseAppCompatActivity
        implements View.OnClickListener {
    @BindView(R.id.view_store_information_text)  TextView ViewStoreInformation;
    @BindView(R.id.store_display_information_text)  TextView StoreDisplayInformation;
    @BindView(R.id.my_address_text)  TextView MyAddress;
    @BindView(R.id.shop_decoration_text)  TextView ShopDecoration;
    @BindView(R.id.log_out_btn)  TextView LogOutBtn;
    /**
     * Filled from the launch intent and forwarded unchanged to AccountInformationActivity under
     * the key "vdate".
     */
    private UserData userData;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_store_management;
    }

    @Override
    protected void initViewsAndEvents() {
        // The launch intent must carry extras with a Serializable UserData under "data";
        // getExtras() returns null when there are no extras, and the call would then fail.
        userData = (UserData) getIntent().getExtras().getSerializable("data");
    }

    /**
     * Handles six ids; shop_category_text has a listener but no bound field.
     */
    @OnClick({R.id.log_out_btn, R.id.shop_category_text, R.id.view_store_information_text,
            R.id.store_display_information_text, R.id.shop_decoration_text,
            R.id.my_address_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_store_information_text:
                Intent intent = new Intent(this, AccountInformationActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("vdate", userData);
                intent.putExtras(bundle1);
                startActivity(intent);
                break;
            case R.id.store_display_information_text:
                // The token is concatenated directly onto the URL constant, so the constant must
                // end where the token value belongs.
                BaseWebActivity.actionStart(this, ApiConfig.SHOP_DISPLAY + JdhShopApplication.getInstance().getToken());
                break;
            case R.id.shop_category_text:
                BaseWebActivity.actionStart(this, ApiConfig.SHOP_CATEGORY + JdhShopApplication.getInstance().getToken());
                break;
            case R.id.my_address_text:
                BaseWebActivity.actionStart(this, ApiConfig.ADDRESSLIST + JdhShopApplication.getInstance().getToken());
                break;
            case R.id.shop_decoration_text:
                BaseWebActivity
                        .actionStart(this, ApiConfig.SHOP_DECORATION + JdhShopApplication.getInstance().getToken());
                break;
            case R.id.log_out_btn:
                // Logout is asynchronous. The steps in onSuccess run in a fixed order: clear
                // application state, open the login screen, then register the client id. This
                // activity itself is not finished here.
                UserService.logout(new RequestCallback<ResLogoutData>() {
                    @Override
                    public void onSuccess(ResLogoutData data) {
                        JdhShopApplication.getInstance().afterLogout();
                        JdhShopApplication.getInstance().logout();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        startActivity(LoginActivity.class, bundle);
                        /**
                         * 退出登录
                         * 更新惟一标识为设备惟一码
                         *
                         */
                        StoreManagementActivity.this.setClientid(JdhShopApplication.getInstance().getClientid());
                    }

                    @Override
                    public void onError(String msg) {
                        // Uses the application context for the toast because the callback may
                        // outlive this activity.
                        Toast.makeText(StoreManagementActivity.this.getApplication(), msg, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 更新惟一标识
     *
     * @param clientId 设备唯一码
     */
    private void setClientid(String clientId) {
        Map<String, Object> param = new HashMap<>();
        param.put("account", "");
        Log.e("account数据", JdhShopApplication.getInstance().getUserMemberNane());
        param.put("appName", "jdh-shop-android");
        param.put("clientId", clientId);

        dopost(ApiConfig.SAVEORUPDATECLIENTID, param, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                Log.e("", "onReceiveClientId1 -> clientid = " + response);
            }

            @Override
            public void onFailure(IOException e) {
            }
        });
    }

    /**
     * Callback for dopost. OkHttp invokes it on its own background thread, so implementations must
     * not touch views directly.
     */
    interface HttpCallback {
        void onResponse(String response);

        void onFailure(IOException e);
    }

    /**
     * Each parameter value is sent as its toString() in a URL-encoded form body; a null value
     * would throw there. Every call builds a new client with 20 s connect and read timeouts (20 *
     * 1000 ms) and a Stetho network interceptor.
     */
    public void dopost(String url, Map<String, Object> params, final HttpCallback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                builder.add(entry.getKey(), entry.getValue().toString());
            }
        }
        FormBody body = builder.build();
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new StethoInterceptor())
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are closed without calling either callback method, so the
                // caller gets neither onResponse nor onFailure for them.
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so the body can be consumed
                    // only once.
                    String result = response.body().string();
                    callback.onResponse(result);
                } else {
                    response.close();
                }
            }
        });
    }
}
