package com.allatro.shop.http.okhttp;

import android.text.TextUtils;

import com.allatro.shop.app.JdhShopApplication;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common query parameters "token" (when signed in) and "app=1" to every request, as
 * Constant.geturl does for page links.
 */
public class CommonParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder();
        String token = JdhShopApplication.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            url.addQueryParameter("token", token);
        }
        url.addQueryParameter("app", "1");
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }
}
