package com.allatro.shop.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Phone number check and number formatting for the workdesk figures.
 */
public class CommonUtils {
    /**
     * A Chinese mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * Formats value with scale decimals (half up), with thousands separators when grouping is
     * true. Null or empty counts as 0, so "1234.5" gives "1234.50" and null gives "0.00".
     */
    public static String formatDecimal(String value, int scale, boolean grouping) {
        BigDecimal number = TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
        StringBuilder pattern = new StringBuilder(grouping ? "#,##0" : "0");
        if (scale > 0) {
            pattern.append('.');
            for (int i = 0; i < scale; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString());
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(number);
    }
}
