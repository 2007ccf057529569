/*
 * Attaches the stored cookie to outgoing requests and picks up a new JDH_TOKEN from responses.
 * When a cookie is stored and the URL does not contain "login", the request gets a Cookie header
 * and its response is returned at once. Otherwise the request goes out as it is, and any JDH_TOKEN
 * Set-Cookie pair is saved both as the cookie and as the user token.
 */
package com.allatro.shop.http.okhttp;

import android.text.TextUtils;

import com.allatro.shop.app.JdhShopApplication;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        //        添加cookie,只要token值
        JdhShopApplication application = JdhShopApplication.getInstance();
        String cookie = application.getCookie();
        Response originalResponse;
        // The login check is a plain substring test on the whole URL, query string included.
        if (!TextUtils.isEmpty(cookie) && !originalRequest.url().toString().contains("login")) {
            return chain.proceed(originalRequest.newBuilder().addHeader("Cookie", cookie + ";").build());
        } else {
            originalResponse = chain.proceed(originalRequest);
        }

        //这里获取请求返回的cookie
        for (String string : originalResponse.headers("Set-Cookie")) {
            if (string.startsWith("JDH_TOKEN=")){
                String cookieTemp = string.split(";")[0];
                Logger.d("coolie saved");
                if (!TextUtils.isEmpty(cookieTemp)) {
                    application.saveCookie(cookieTemp);
                    // For "JDH_TOKEN=abc" the saved token is "abc", the second piece after
                    // splitting on "=" ("" for an empty value).
                    application.saveUserToken(cookieTemp.split("=", -1)[1]);
                }

            }
        }

        return originalResponse;
    }
}
