package com.talvito.wuyunxing.webdav.library.play.util;

import java.util.Locale;

public class Utils {
    /**
     * Lower-case extension of the last path component without the dot, "" when it has none:
     * "/a.b/C.JPG" gives "jpg".
     */
    public static String getFileExtension(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }
}
