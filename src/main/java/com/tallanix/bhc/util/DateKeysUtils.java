/*
 * Shared date and time pattern strings, from full date with seconds down to the hour alone, for
 * formatting and parsing.
 */
package com.tallanix.bhc.util;

public class DateKeysUtils {

    /**
     * 关键字格式化时间
     */
    public static final String KEY_YYMMDDHHMM = "yyyy-MM-dd HH:mm";
    public static final String KEY_YYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
    public static final String KEY_HHMM = "HH:mm";
    public static final String KEY_YYMMDD = "yyyy-MM-dd";
    public static final String KEY_HH = "HH";

}
