package com.tallanix.bhc.util;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of a cache folder.
 */
public class FileCacheUtil {

    /**
     * The folder's total size with two decimals in KB, MB or GB, e.g. "0.00KB" for an empty one.
     */
    public static String getCacheSize(File file) {
        double size = getSize(file) / 1024.0;
        String unit = "KB";
        if (size >= 1024) {
            size /= 1024;
            unit = "MB";
        }
        if (size >= 1024) {
            size /= 1024;
            unit = "GB";
        }
        return String.format(Locale.US, "%.2f%s", size, unit);
    }

    public static void delete(File file) {
        FileUtils.delete(file);
    }

    private static long getSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getSize(child);
        }
        return size;
    }
}
