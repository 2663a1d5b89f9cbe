package com.talvito.wuyunxing.webdav.library.log;

import android.util.Log;

public class MKLog {
    /**
     * Debug log tagged with the class's simple name; args fill the format as in String.format,
     * without args the message is logged as it is.
     */
    public static void d(Class<?> tag, String format, Object... args) {
        Log.d(tag.getSimpleName(), args.length == 0 ? format : String.format(format, args));
    }
}
