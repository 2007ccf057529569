/*
 * Shows the contact details of the signed-in user, as passed in by the caller, and offers three
 * actions: go back, open the address list as a web page, and log out. Logout goes through
 * UserService; on success it clears the app's login state, opens LoginActivity and then reports
 * the device client id to the server through setClientid. setClientid hands its form to dopost,
 * which builds a fresh OkHttp client for each call and delivers the result through the small
 * HttpCallback interface.
 */
package com.allatro.shop.uis;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.allatro.shop.R;
import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.base.BaseActivity;
import com.allatro.shop.bean.ResLogoutData;
import com.allatro.shop.bean.UserData;
import com.allatro.shop.http.api.ApiConfig;
import com.allatro.shop.http.api.RequestCallback;
import com.allatro.shop.http.api.UserService;
import com.allatro.shop.ui.LoginActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AccountInformationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.text_name)
    TextView text_name;
    @BindView(R.id.text_tel)
    TextView text_tel;
    @BindView(R.id.text_youxiang)
    TextView text_youxiang;
    @BindView(R.id.text_dizhi)
    TextView text_dizhi;
    @BindView(R.id.log_out_btn)
    TextView log_out_btn;
    @BindView(R.id.relative_layout_dizigianli)
    RelativeLayout relative_layout_dizigianli;

    UserData userData;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_account_information;
    }

    @Override
    protected boolean isShowTile() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // Requires the launching Intent to carry extras with a UserData under the key data;
        // without extras getExtras() returns null and this line throws.
        userData = (UserData) getIntent().getExtras().getSerializable("data");
        text_name.setText(userData.getContactor());
        text_tel.setText(userData.getTel());
        text_youxiang.setText(userData.getEmail());
        text_dizhi.setText(userData.getAddress());
    }

    /**
     * Serves both as the interface method and as the click target for the three views wired in the
     * view binding; any other id falls through the switch and does nothing.
     */
    @Override
    @OnClick({R.id.imageview, R.id.log_out_btn, R.id.relative_layout_dizigianli})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview:
                finish();
                break;
            case R.id.relative_layout_dizigianli:
                // The app token is appended directly to the end of the address list URL.
                BaseWebActivity.actionStart(this, ApiConfig.ADDRESSLIST + JdhShopApplication.getInstance().getToken());
                break;
            case R.id.log_out_btn:
                UserService.logout(new RequestCallback<ResLogoutData>() {
                    @Override
                    public void onSuccess(ResLogoutData resLogoutData) {
                        // Clears the app's login state before LoginActivity starts with type 1 in
                        // its bundle; the client id is read after logout() and then sent with
                        // setClientid.
                        JdhShopApplication.getInstance().logout();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        startActivity(LoginActivity.class, bundle);
                        setClientid(JdhShopApplication.getInstance().getClientid());
                    }

                    @Override
                    public void onError(String message) {
                        // On failure the user stays on this screen and sees only the server
                        // message.
                        Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                break;
        }
    }

    private void setClientid(final String clientid) {
        Map<String, Object> params = new HashMap<>();
        params.put("account", "");
        Log.e("account数据", JdhShopApplication.getInstance().getUserMemberNane());
        params.put("appName", "jdh-shop-android");
        params.put("clientId", clientid);
        // The reply is only logged and failures are ignored, so the logout flow does not wait on
        // or depend on this request.
        dopost(ApiConfig.SAVEORUPDATECLIENTID, params,
                new HttpCallback() {
                    @Override
                    public void onFailure(IOException e) {

                    }

                    @Override
                    public void onResponse(String res) {
                        Log.e("", "onReceiveClientId1 -> clientid = " + res);
                    }
                });
    }

    /**
     * Callback shape for dopost; both methods are called on OkHttp's background threads, not on
     * the main thread.
     */
    interface HttpCallback {
        void onFailure(IOException e);

        void onResponse(String res);
    }

    public void dopost(String url, Map<String, Object> params, final HttpCallback callback) {
        FormBody.Builder urlBuilder = new FormBody.Builder();
        // A null map sends an empty form; each value is turned into text with toString(), so a
        // null value throws here.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                urlBuilder.add(entry.getKey(), entry.getValue().toString());//添加到请求参数中
            }
        }
        RequestBody body = urlBuilder.build();

        // A new client with 20-second connect and read timeouts is built on every call, and the
        // Stetho interceptor lets the request and response traffic be inspected with Stetho.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(20 * 1000, TimeUnit.MILLISECONDS).addNetworkInterceptor(new StethoInterceptor()).build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // enqueue returns at once and runs the request on OkHttp's dispatcher threads.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only successful responses reach the callback, with the whole body read as a
                // string; any other response is closed and the caller hears nothing.
                if (response.isSuccessful()) {
                    String res = response.body().string();
                    callback.onResponse(res);
                } else {
                    response.close();
                }

            }
        });
    }
}
