package com.allatro.shop.base;

/**
 * Holds the attached view for a presenter.
 */
public class BaseMvpPresenter<V extends BaseMvpView> implements Presenter<V> {
    private V mvpView;

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }

    /**
     * Throws when no view is attached.
     */
    public void checkViewAttach() {
        if (mvpView == null) {
            throw new IllegalStateException("No view attached; call attachView first");
        }
    }
}
