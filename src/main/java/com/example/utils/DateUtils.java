package com.example.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date helpers for the roadside orders: server times ("yyyy-MM-dd HH:mm:ss", with a "T" or a
 * space between date and time) to epoch milliseconds, and durations as hours and minutes.
 */
public class DateUtils {

    /**
     * The server time as epoch milliseconds in text form, "0" when it cannot be read.
     */
    public static String data(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return String.valueOf(format.parse(time.replace("T", " ")).getTime());
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }

    /**
     * How long ago the given epoch milliseconds (in text form) lie, e.g. "2小时05分钟".
     */
    public static String getStandardDate(String timeStr) {
        return GetStringFromLong(System.currentTimeMillis() - Long.parseLong(timeStr));
    }

    /**
     * A duration in milliseconds as hours and minutes, e.g. 5400000 gives "1小时30分钟".
     */
    public static String GetStringFromLong(long millis) {
        long minutes = Math.max(millis, 0) / 60000;
        return minutes / 60 + "小时" + String.format(Locale.getDefault(), "%02d", minutes % 60) + "分钟";
    }
}
