package com.talvito.wuyunxing.webdav.library.util;

import java.text.DecimalFormat;

public class FileSizeConvertUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Size with the largest fitting unit and up to two decimals: 1536 gives "1.5KB".
     */
    public static String formatFileSizeUnit(long size) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(value) + UNITS[unit];
    }
}
