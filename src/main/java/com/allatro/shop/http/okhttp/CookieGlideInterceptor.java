/*
 * Runs as an application interceptor on the image-loading client. It passes the request on
 * unchanged, logs every Set-Cookie header of the response, and hands each JDH_TOKEN pair to the
 * application as a verification-code token before returning the response as received.
 */
package com.allatro.shop.http.okhttp;

import android.text.TextUtils;

import com.allatro.shop.app.JdhShopApplication;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CookieGlideInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        Response response = chain.proceed(chain.request());
        //这里获取请求返回的cookie
        Iterable<String> stringList = response.headers("Set-Cookie");
        for (String string : stringList) {
            Logger.e("header", string);
            if (string.startsWith("JDH_TOKEN=")){
                // Keeps only the name=value pair before the first attribute, e.g. "JDH_TOKEN=abc;
                // Path=/" becomes "JDH_TOKEN=abc".
                String cookie = string.split(";")[0];
                Logger.e("okhttplog: add cookie");
                if (!TextUtils.isEmpty(cookie) && cookie.indexOf("=") > -1) {
                    JdhShopApplication.getInstance().saveVerificationCodeToken(cookie);
                }

            }
        }
        return response;
    }
}
