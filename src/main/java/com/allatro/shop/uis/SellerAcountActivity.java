/*
 * Shows the seller's account details passed in by the launching screen, and handles three taps:
 * back, opening the address list in a web page, and logging out. On a successful logout it clears
 * local account data, opens the login screen marked as a re-login, and then re-registers the push
 * client id with the server. That registration goes through a small form-POST helper that reports
 * the body of successful responses, or network failures, to a local callback interface.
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
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SellerAcountActivity extends BaseActivity implements View.OnClickListener {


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

    /**
     * Filled only in initViewsAndEvents, from the intent extras.
     */
    UserData userData;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_seller_acount;

    }

    @Override
    protected boolean isShowTile() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {

        // The launching intent must carry extras with a Serializable UserData under "data";
        // without extras, getExtras() returns null and this line throws before any field is set.
        userData =(UserData) getIntent().getExtras().getSerializable("data");
        text_name.setText(userData.getContactor());
        text_tel.setText(userData.getTel());
        text_youxiang.setText(userData.getEmail());
        text_dizhi.setText(userData.getAddress());
    }

    @OnClick({R.id.imageview, R.id.log_out_btn, R.id.relative_layout_dizigianli})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview:
                finish();
                break;
            case R.id.relative_layout_dizigianli:
                // The current session token is appended as-is to the end of the address-list URL,
                // so the web page gets the token from its own URL.
                BaseWebActivity.actionStart(this, ApiConfig.ADDRESSLIST+ JdhShopApplication.getInstance().getToken());
                break;
            case R.id.log_out_btn:
                // The logout request runs through UserService; only a successful reply clears
                // local state, while an error just shows the server's message and leaves the user
                // signed in.
                UserService.logout(new RequestCallback<ResLogoutData>() {

                    @Override
                    public void onSuccess(ResLogoutData data) {
                        // 清除账号有关信息
                        JdhShopApplication.getInstance().logout();
                        Bundle bundle = new Bundle();
                        // 把重新登录标志带到登录页面
                        bundle.putInt("type", 1);
                        startActivity(LoginActivity.class, bundle);
                        // Runs after the login screen has been started; the client id is read from
                        // the application object once the local account data has been cleared.
                        setClientid(JdhShopApplication.getInstance().getClientid());
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(getApplication(), msg, Toast.LENGTH_LONG).show();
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
     * Sends the device's client id to the server under a fixed app name; only a successful reply
     * is logged.
     */
    private void setClientid(String clientid){
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("account", "");
        Log.e("account数据", JdhShopApplication.getInstance().getUserMemberNane());
        paramsMap.put("appName", "jdh-shop-android");
        paramsMap.put("clientId", clientid);

        dopost(ApiConfig.SAVEORUPDATECLIENTID, paramsMap, new HttpCallback() {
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
     * Callback used by dopost; both methods are called on OkHttp's background thread, not the UI
     * thread.
     */
    interface HttpCallback{
        public void onFailure(IOException e);
        public void onResponse(String res);
    }

    /**
     * Posts params as a URL-encoded form to url asynchronously and returns at once; each call
     * builds a new OkHttpClient with 20-second connect and read timeouts.
     */
    public void dopost(String url, Map<String, Object> params, HttpCallback callback) {
        FormBody.Builder builder=new FormBody.Builder();
        if (params != null) {
            Set<Map.Entry<String, Object>> set = params.entrySet();
            for(Map.Entry<String, Object> entry : set) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                // Each value is sent as its toString(), so a null value throws
                // NullPointerException here before any request is made.
                builder.add(entry.getKey(),entry.getValue().toString());
            }
        }

        RequestBody body = builder.build();
        OkHttpClient client;
        client = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(20 * 1000, TimeUnit.MILLISECONDS)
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
                // Non-2xx responses reach neither callback method, so the caller is never told
                // about them; they are closed.
                if(response.isSuccessful()){
                    // string() reads the whole body and closes it, so the response needs no
                    // separate close on this path.
                    String bodyString = response.body().string();
                    callback.onResponse(bodyString);
                } else {
                    response.close();
                }

            }

        });

    }
}
