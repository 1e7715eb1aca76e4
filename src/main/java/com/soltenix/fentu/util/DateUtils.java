/*
 * Turns dates and unix-second strings into "yyyy-MM-dd" or "yyyy-MM-dd HH:mm" text in the device's
 * default time zone, with Locale.CHINA fixing the digits and separators. Each call builds its own
 * SimpleDateFormat, and bad input gives "".
 */
package com.soltenix.fentu.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for display; server times are unix seconds.
 */
public class DateUtils {

    public static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String formatTimestamp(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    public static String formatDateOnly(String seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    /**
     * Returns "" when the text is not a number.
     */
    private static String format(String seconds, String pattern) {
        try {
            // The seconds are multiplied by 1000 because Date takes milliseconds, so "1500000000"
            // becomes 1500000000000 ms. trim() accepts padded text, and a null argument throws
            // NullPointerException, which is caught below.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }
}
