package com.allatro.shop.utilcode;

import android.content.Context;

/**
 * String values in the "utilcode" SharedPreferences file (e.g. "token", "openid").
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "utilcode";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * The saved value, "" when none.
     */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
