package com.allatro.shop.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.allatro.shop.bean.ZOLShopInfoBean;
import com.allatro.shop.bean.ZOLShopPostCardBGBean;
import com.allatro.shop.constant.Constant;
import com.google.gson.Gson;

/**
 * The logged-in shop's cached data (shop info, shop-poster list, past-due notice flag) in the
 * "jdh_shop_user" preferences file.
 */
public class UserUtil {
    private static final String PREFERENCE_NAME = "jdh_shop_user";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the ShopInfo "Data" JSON.
     */
    public static void saveShopInfoBean(Context context, String json) {
        getPreferences(context).edit().putString(Constant.SHOP_INFO, json).apply();
    }

    /**
     * The stored shop info, or null when none was saved.
     */
    public static ZOLShopInfoBean getShopInfoBean(Context context) {
        String json = getPreferences(context).getString(Constant.SHOP_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, ZOLShopInfoBean.class);
    }

    /**
     * Stores the ZOLShopBGList "Data" JSON (the shop-poster backgrounds).
     */
    public static void savePostCardProduct(Context context, String json) {
        getPreferences(context).edit().putString(Constant.POST_CARD_PRODUCT, json).apply();
    }

    /**
     * The stored shop-poster list, or null when none was saved.
     */
    public static ZOLShopPostCardBGBean getPostCardProduct(Context context) {
        String json = getPreferences(context).getString(Constant.POST_CARD_PRODUCT, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, ZOLShopPostCardBGBean.class);
    }

    public static void saveIsHaveShowPastDue(Context context, boolean isHaveShow) {
        getPreferences(context).edit().putBoolean(Constant.IS_HAVE_SHOW_PAST_DUE, isHaveShow).apply();
    }
}
