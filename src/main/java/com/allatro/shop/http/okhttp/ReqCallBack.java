package com.allatro.shop.http.okhttp;

/**
 * @describle ：  请求返回接口封装
 **/
public interface ReqCallBack<T> {
    /**
     * 响应成功
     */
    void onReqSuccess(T result);

    /**
     * 响应失败
     */
    void onReqFailed(String errorMsg);
}
