package com.allatro.shop.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Days left until the service end date.
 */
public class TimeUtils {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Whole calendar days from today to endTime ("yyyy-MM-dd", a trailing time is ignored):
     * 0 on the end day, negative once it has passed, -1 when endTime is empty or not a date.
     */
    public static long isStart(String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            return -1;
        }
        Date end;
        try {
            end = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(endTime.trim());
        } catch (ParseException e) {
            return -1;
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return Math.round((end.getTime() - today.getTimeInMillis()) / (double) DAY_MILLIS);
    }
}
