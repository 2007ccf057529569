package com.allatro.shop.utilcode;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One JSON POST to url; the reply text or the failure comes back to the JsonCallBack on the
 * main thread.
 */
public class HttpUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * getJsonCallBack gets the body of a successful reply; getError a network failure or an
     * HTTP error status.
     */
    public interface JsonCallBack {
        void getJsonCallBack(String json);

        void getError();
    }

    private final Context context;
    private final String url;
    private final Dialog loadingDialog;
    private final JsonCallBack callBack;

    /**
     * loadingDialog, when given, is dismissed once the reply is in.
     */
    public HttpUtils(Context context, String url, Dialog loadingDialog, JsonCallBack callBack) {
        this.context = context;
        this.url = url;
        this.loadingDialog = loadingDialog;
        this.callBack = callBack;
    }

    /**
     * Posts params as a JSON object. type 2 sends the raw login token (SharedPreferencesUtils
     * "token") in a "token" header.
     */
    public void enqueueJson(Map<String, String> params, int type) {
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, new Gson().toJson(params)));
        if (type == 2) {
            builder.header("token", SharedPreferencesUtils.getString(context, "token"));
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.show(e);
                deliver(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                deliver(response.isSuccessful() ? body : null);
            }
        });
    }

    private void deliver(final String json) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (json == null) {
                    callBack.getError();
                } else {
                    callBack.getJsonCallBack(json);
                }
            }
        });
    }
}
