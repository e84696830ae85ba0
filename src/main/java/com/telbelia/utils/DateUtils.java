/*
 * Formats Unix-second timestamps as text in fixed patterns, using the Chinese locale and the
 * device's default time zone. A new SimpleDateFormat is made for each call, so no instance of that
 * non-thread-safe class is shared.
 */
package com.telbelia.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具: 时间均为Unix秒(与服务器一致)
 */
public class DateUtils {

    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static String getCurrentDate() {
        return format("yyyy-MM-dd", getCurrentTime());
    }

    public static String getDateToString(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    public static String getDateToStringData(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String getDateToStringData2(long time) {
        return format("MM-dd HH:mm", time);
    }

    private static String format(String pattern, long time) {
        // Seconds are multiplied by 1000 for Date, so time 0 is 1970-01-01 at UTC.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time * 1000));
    }
}
