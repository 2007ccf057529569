/*
 * Contract for presenters: attachView binds a view of type V, and detachView releases it.
 */
package com.allatro.shop.base;

public interface Presenter<V extends BaseMvpView> {
    void attachView(V mvpView);

    void detachView();
}
