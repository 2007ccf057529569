/*
 * Holds shared string keys, a few mutable global values and one URL helper. geturl builds a query
 * string: it starts with the current token from JdhShopApplication and a fixed app=1, adds each
 * entry of the optional map, and finally trims the trailing separator.
 */
package com.allatro.shop.constant;

import com.allatro.shop.app.JdhShopApplication;

import java.util.HashMap;
import java.util.Iterator;

public class Constant {

    public static final String SHOP_INFO = "shop_info";
    public static final String USER_INFO = "user_info";
    public static final String POST_CARD_PRODUCT = "post_card_product";
    /**
     * APP_CODE and mUser are not final, so any class can reassign them and every reader sees the
     * change.
     */
    public static String APP_CODE = "";
    public static String mUser = "";


    public static final String IS_HAVE_SHOW_PAST_DUE = "isHaveSHowPastDue";

    public static String USER_LOGIN_TYPE_BUYER = "user_login_type_buyer";
    public static String USER_LOGIN_TYPE_SELLER = "user_login_type_seller";


    public static String KEY_USER_COOKIE = "user_cookie";
    public static String KEY_USER_JSON = "user_data_json";
    public static String KEY_USER_TOKEN = "user_token";
    public static String KEY_USER_MEMBER_ID = "member_id";
    public static String KEY_USER_CLIENTID = "clientid";
    public static String KEY_USER_MEMBER_NAME = "member_name";
    public static String KEY_USER_LOGIN_TYPE = "user_login_type";
    public static String KEY_Club_SN = "Club_SN";


    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Example: url "u", token "T", params {k=v} gives "u?token=T&app=1&k=v". With null or empty
     * params the result is "u?token=T&app=1". Parameter order follows HashMap iteration, so it is
     * not fixed.
     */
    public static String geturl(String url, HashMap<String, String> params) {
        StringBuffer content = new StringBuffer();
        content.append(url);
        content.append("?");
        //添加公共信息
        content.append("token=").append(JdhShopApplication.getInstance().getToken());
        content.append("&").append("app=1");
        content.append("&");
        if (params != null) {
            Iterator<?> it = params.keySet().iterator();
            while (it.hasNext()) {
                Object key = it.next();
                Object val = params.get(key);
                // Plain concatenation, so a null value appears as the text "null".
                content.append(key + "=" + val + "&");
            }
        }
        String str = content.toString();
        // Drops the last character, which is always an '&': either the one after app=1 or the one
        // after the last parameter.
        str = str.subSequence(0, str.length() - 1).toString();
        return str;
    }
}
