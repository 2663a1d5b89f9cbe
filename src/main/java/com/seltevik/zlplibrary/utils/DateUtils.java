/*
 * Formats a millisecond time or a Calendar as text, using a SimpleDateFormat pattern in the
 * device's default locale.
 */
package com.seltevik.zlplibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String DateTotime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String clanderTodatetime(Calendar calendar, String pattern) {
        // Goes through DateTotime, so both methods format with the same locale.
        return DateTotime(calendar.getTimeInMillis(), pattern);
    }
}
