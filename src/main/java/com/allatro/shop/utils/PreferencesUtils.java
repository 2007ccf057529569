/*
 * Reads and writes boolean flags in one private SharedPreferences file, which is opened by name on
 * each call.
 */
package com.allatro.shop.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags in the app's "jdh_shop_preferences" file.
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "jdh_shop_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * False when the key was never saved.
     */
    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply saves in the background, so the new value can be read at once in this process but
        // may not be on disk yet.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
