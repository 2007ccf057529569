package com.allatro.shop.utilcode;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public class LogUtils {
    private static final String TAG = "utilcode";

    /**
     * Logs a Throwable with its stack trace, anything else as text.
     */
    public static void show(Object msg) {
        if (msg instanceof Throwable) {
            Log.e(TAG, "", (Throwable) msg);
        } else {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
