// Stands in for OkGo: its logger.
package com.lzy.okgo.utils;

import android.util.Log;

public class OkLogger {
    public static void w(String msg) { Log.w("OkGo", msg); }
}
