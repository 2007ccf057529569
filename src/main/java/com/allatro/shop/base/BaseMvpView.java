package com.allatro.shop.base;

/**
 * What every MVP view offers its presenter: messages and a loading indicator.
 */
public interface BaseMvpView {
    void showErr(String msg);

    void showLoding(String msg);

    void hideLoding();
}
