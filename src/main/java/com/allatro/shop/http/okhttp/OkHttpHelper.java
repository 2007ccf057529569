/*
 * Builds a new OkHttpClient on every call, each with 20-second connect and read timeouts and a
 * Stetho network interceptor. The variants differ only in their other interceptors. The first
 * login client adds the header interceptor and the common-parameter interceptor, the second adds
 * only the header interceptor, and the image client adds the interceptor that captures JDH_TOKEN
 * cookies.
 */
package com.allatro.shop.http.okhttp;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * @describle 请求的OkhttpClient配置封装
 **/

public class OkHttpHelper {

    /* 给登录请求使用的client，不带cookie拦截器
     */
    public static OkHttpClient getLoginsClient() {
        HttpHeaderInterceptor headerInterceptor = new HttpHeaderInterceptor();
        CommonParamsInterceptor commonParamsInterceptor = new CommonParamsInterceptor();

        // Network interceptors run in the order they are added, so Stetho sees each request after
        // the header interceptor has changed it. The common-params interceptor is an application
        // interceptor and runs before both.
        return new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                //网络拦截器
                .addNetworkInterceptor(headerInterceptor)
                //应用拦截器
                .addInterceptor(commonParamsInterceptor)
                .addNetworkInterceptor(new StethoInterceptor())
                .build();
    }

    public static OkHttpClient getLoginClient() {
        HttpHeaderInterceptor headerInterceptor = new HttpHeaderInterceptor();
        return new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                //网络拦截器
                .addNetworkInterceptor(headerInterceptor)
                .addNetworkInterceptor(new StethoInterceptor())
                .build();
    }

    public static OkHttpClient getGlideClient() {
        // As an application interceptor it runs once per call and sees the final response after
        // any redirects.
        CookieGlideInterceptor cookieGlideInterceptor = new CookieGlideInterceptor();
        return new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
              .addInterceptor(cookieGlideInterceptor)
                .addNetworkInterceptor(new StethoInterceptor())
                .build();
    }
}
