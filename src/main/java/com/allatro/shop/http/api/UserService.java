/*
 * Sends the account form POSTs (login, logout, captcha check, SMS code request and password reset)
 * and turns each reply into callbacks. Each public method builds a FormBody and passes it, with
 * its ApiConfig URL and result class, to post. post enqueues the request on the one shared client
 * from client(). OkHttp finishes on a worker thread, where post checks the status and parses the
 * JSON. deliverError or a success runnable then moves the result to the main thread through MAIN,
 * and onFinish follows onSuccess or onError there.
 */
package com.allatro.shop.http.api;

import android.os.Handler;
import android.os.Looper;

import com.allatro.shop.bean.ResLoginData;
import com.allatro.shop.bean.ResLogoutData;
import com.allatro.shop.bean.ResRetrievePasswordData;
import com.allatro.shop.bean.ResVerifyCodeData;
import com.allatro.shop.bean.Validate;
import com.allatro.shop.http.okhttp.OkHttpHelper;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Account calls (login, logout, captcha, password reset). Each is a form POST through the login
 * client, which adds "token" and "app=1" to the query and the captcha cookie to the headers; the
 * JSON reply is parsed with Gson and handed to the callback on the main thread.
 */
public class UserService {
    /**
     * Handler on the main looper; every callback method runs through it, since OkHttp calls the
     * enqueue callback on its own worker thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Created on first use by client() and then shared by all calls.
     */
    private static OkHttpClient client;

    public static void login(String userName, String password, String verificationCode, RequestCallback<ResLoginData> callback) {
        FormBody body = new FormBody.Builder()
                .add("username", userName)
                .add("password", password)
                .add("captcha", verificationCode)
                .add("client", "android")
                .build();
        post(ApiConfig.USER_LOGIN, body, ResLoginData.class, callback);
    }

    /**
     * Ends the session on the server; the token travels in the query.
     */
    public static void logout(RequestCallback<ResLogoutData> callback) {
        FormBody body = new FormBody.Builder()
                .add("client", "android")
                .build();
        post(ApiConfig.USER_LOGOUT, body, ResLogoutData.class, callback);
    }

    /**
     * Checks a picture captcha.
     */
    public static void verificationCode(String verificationCode, RequestCallback<Validate> callback) {
        FormBody body = new FormBody.Builder()
                .add("captcha", verificationCode)
                .build();
        post(ApiConfig.USER_VERIFICATION_CODE, body, Validate.class, callback);
    }

    /**
     * Asks for an SMS code for phone.
     */
    public static void loadVerifyCode(String phone, String type, String sendType, RequestCallback<ResVerifyCodeData> callback) {
        FormBody body = new FormBody.Builder()
                .add("phone", phone)
                .add("type", type)
                .add("send_type", sendType)
                .build();
        post(ApiConfig.USER_LOAD_VERIFY_CODE, body, ResVerifyCodeData.class, callback);
    }

    public static void submitNewPassword(String phone, String password, String confirmPassword, String verifyCode,
                                         RequestCallback<ResRetrievePasswordData> callback) {
        FormBody body = new FormBody.Builder()
                .add("phone", phone)
                .add("password", password)
                .add("password_confirm", confirmPassword)
                .add("captcha", verifyCode)
                .build();
        post(ApiConfig.USER_SUBMIT_NEW_PASSWORD, body, ResRetrievePasswordData.class, callback);
    }

    /**
     * Synchronized so that two first calls racing from different threads build only one client;
     * later calls return the cached one.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = OkHttpHelper.getLoginsClient();
        }
        return client;
    }

    /**
     * Generic over the result class, so type and callback must agree, e.g. Validate.class with
     * RequestCallback<Validate>.
     */
    private static <T> void post(String url, FormBody body, final Class<T> type, final RequestCallback<T> callback) {
        Request request = new Request.Builder().url(url).post(body).build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failure such as no connection, a timeout or a cancel; there is no
                // status code here, so a fixed message is sent.
                deliverError(callback, "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as text before the status check; string() also closes the
                // body, so it is released on each path below.
                String text = response.body().string();
                if (!response.isSuccessful()) {
                    // Any status outside 200–299 ends here with the code in the message, e.g. a
                    // 502 gives a message ending in (502).
                    deliverError(callback, "服务器错误(" + response.code() + ")");
                    return;
                }
                final T data;
                try {
                    // Malformed JSON or a type mismatch makes Gson throw a RuntimeException, which
                    // becomes the same parse-error message as an empty reply.
                    data = new Gson().fromJson(text, type);
                } catch (RuntimeException e) {
                    deliverError(callback, "数据解析失败");
                    return;
                }
                // Gson returns null for an empty body, which would otherwise reach onSuccess.
                if (data == null) {
                    deliverError(callback, "数据解析失败");
                    return;
                }
                // onSuccess and onFinish run in one runnable, so nothing posted in between can
                // separate them.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    /**
     * Same pairing for errors: onError then onFinish, in one main-thread runnable.
     */
    private static void deliverError(final RequestCallback<?> callback, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(msg);
                callback.onFinish();
            }
        });
    }
}
