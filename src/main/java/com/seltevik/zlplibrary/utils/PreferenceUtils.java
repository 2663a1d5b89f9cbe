/*
 * Reads and writes strings, booleans and longs in the application's default SharedPreferences. It
 * also records the application context each call uses, for code that is given none.
 */
package com.seltevik.zlplibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values in the app's default SharedPreferences.
 */
public class PreferenceUtils {

    /** The application context of the last call, for library code that is given none. */
    static Context appContext;

    private static SharedPreferences sp(Context context) {
        // Stores the application context rather than the caller's, so a passed Activity is never
        // kept in the static field; Utils.broadcastPacket reads it later.
        appContext = context.getApplicationContext();
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but later reads see the new value at once.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }
}
