package com.allatro.shop.http.okhttp;

import android.text.TextUtils;

import com.allatro.shop.app.JdhShopApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the captcha cookie (saved from the captcha picture's reply) with the request, so the
 * server can match the code the user typed.
 */
public class HttpHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cookie = JdhShopApplication.getInstance().getVerificationCodeToken();
        if (!TextUtils.isEmpty(cookie)) {
            request = request.newBuilder().addHeader("Cookie", cookie).build();
        }
        return chain.proceed(request);
    }
}
