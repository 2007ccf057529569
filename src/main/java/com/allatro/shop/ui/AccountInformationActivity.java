/*
 * Shows the contact name, phone and address of the UserData passed in under the "vdate" extra, and
 * handles two taps: logging out and opening the address list page. Logout goes through
 * UserService.logout. On success it clears the application's login state, opens LoginActivity with
 * type 1, and posts the client id back to the server using a form POST built here with OkHttp. The
 * address row opens BaseWebActivity on ApiConfig.ADDRESSLIST followed by the current token. The
 * form POST reports back through the nested HttpCallback on OkHttp's background thread, not the
 * main thread.
 */
package com.allatro.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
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

public class AccountInformationActivity extends ImmerseAppCompatActivity implements View.OnClickListener {

    @BindView(R.id.text_name)
    TextView text_name;
    @BindView(R.id.text_tel)
    TextView text_tel;
    @BindView(R.id.text_dizhi)
    TextView text_dizhi;
    /**
     * Filled from the launching Intent in initViewsAndEvents and only read there.
     */
    UserData userData;
    @BindView(R.id.log_out_btn)
    TextView log_out_btn;
    @BindView(R.id.relative_layout_dizigianli)
    RelativeLayout relative_layout_dizigianli;

    @Override
    protected void initViewsAndEvents() {
        // The caller must put a serializable UserData under "vdate" in the Intent extras; the
        // three text views are filled straight from its getters.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        userData = (UserData) bundle.getSerializable("vdate");
        text_name.setText(userData.getContactor());
        text_tel.setText(userData.getTel());
        text_dizhi.setText(userData.getAddress());
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_account_information;
    }


    /**
     * Both the log-out button and the address row are routed here by the view binding, and the
     * view id picks the branch.
     */
    @OnClick({R.id.log_out_btn, R.id.relative_layout_dizigianli})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.log_out_btn:
                // The request runs asynchronously. Only success leaves this screen; an error shows
                // the returned message as a long toast and keeps the user here.
                UserService.logout(new RequestCallback<ResLogoutData>() {
                    @Override
                    public void onSuccess(ResLogoutData obj) {
                        // The application logout runs before the login screen starts. setClientid
                        // goes last and sends whatever client id the application still holds after
                        // logout.
                        JdhShopApplication.getInstance().logout();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        startActivity(LoginActivity.class, bundle);
                        setClientid(JdhShopApplication.getInstance().getClientid());
                    }

                    @Override
                    public void onError(String e) {
                        Toast.makeText(getApplication(), e, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFinish() {
                    }
                });

                break;
            case R.id.relative_layout_dizigianli:
                // The token is appended directly to the ADDRESSLIST text. BaseWebActivity may
                // rewrite the token pair in this URL's query again from the stored user.
                String url = ApiConfig.ADDRESSLIST + JdhShopApplication.getInstance().getToken();
                BaseWebActivity.actionStart(this, url);
                break;
        }


    }





    /**
     * Posts appName and clientId to SAVEORUPDATECLIENTID, together with an account field. Both
     * callback methods only log or do nothing, so the outcome never reaches the UI.
     */
    private void setClientid(String cid){

        Map<String,Object> para = new HashMap<>();
        para.put("account", "");
        Log.e("account数据", JdhShopApplication.getInstance().getUserMemberNane());
        para.put("appName", "jdh-shop-android");
        para.put("clientId", cid);
        dopost(ApiConfig.SAVEORUPDATECLIENTID, para, new HttpCallback() {
            @Override
            public void onResponse(String str) {
                Log.e("", "onReceiveClientId1 -> " + "clientid = " + str);
            }
            @Override
            public void onFailure(IOException e) {

            }
        });

    }



    /**
     * Builds a url-encoded form from each entry's toString value and creates a new OkHttpClient
     * for each call, with 20-second connect and read timeouts and a Stetho network interceptor. It
     * then enqueues the POST. A successful (2xx) response delivers the body text to onResponse.
     * Any other status only closes the response and calls neither callback method.
     */
    public void dopost(String url, Map<String,Object> parame, HttpCallback callback){
        FormBody.Builder forbuider = new FormBody.Builder();
        // A null map sends an empty form body.
        if (parame != null){
            for (Map.Entry<String,Object> entry : parame.entrySet()) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                forbuider.add(entry.getKey(),entry.getValue().toString());
            }
        }
        FormBody formBody = forbuider.build();
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new StethoInterceptor())
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    String str = response.body().string();
                    callback.onResponse(str);
                } else {
                    response.close();
                }
            }
        });
    }

   /**
    * The two outcomes dopost reports. onResponse fires only for successful statuses, and onFailure
    * only for transport errors such as timeouts. Both run off the main thread.
    */
   interface HttpCallback{
       void onResponse(String str);
        void onFailure(IOException e);
   }

}
