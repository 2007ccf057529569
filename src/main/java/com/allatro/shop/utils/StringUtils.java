package com.allatro.shop.utils;

import java.util.Map;

/**
 * String checks and the Alipay "k=v&k=v" order string.
 */
public class StringUtils {
    /**
     * True for null, "" and whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Joins the map as "k1=v1&k2=v2" in the map's iteration order.
     */
    public static String map2String(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
