/*
 * Writes messages at error level, under the fixed tag JdhShop or a tag the caller gives;
 * String.valueOf turns null into "null".
 */
package com.allatro.shop.utils;

import android.util.Log;

/**
 * Error-level logging with a default tag.
 */
public class LogUtils {
    private static final String TAG = "JdhShop";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
