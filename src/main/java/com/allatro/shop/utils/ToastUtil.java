/*
 * Shows a short toast through the application instance, so callers need no Activity or Context of
 * their own.
 */
package com.allatro.shop.utils;

import android.widget.Toast;

import com.allatro.shop.app.JdhShopApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {
    public static void showToast(String msg) {
        Toast.makeText(JdhShopApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
