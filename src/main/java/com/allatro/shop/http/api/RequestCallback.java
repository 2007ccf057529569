package com.allatro.shop.http.api;

/**
 * Result of a UserService call, delivered on the main thread; onFinish always comes last.
 */
public interface RequestCallback<T> {
    void onSuccess(T data);

    void onError(String errMsg);

    void onFinish();
}
