// Stands in for the ownCloud Android library (WebdavUtils), written from this app's calls.
package com.owncloud.android.lib.common.network;

import android.net.Uri;

public class WebdavUtils {
    /** Percent-encodes every path segment, keeping the slashes. */
    public static String encodePath(String path) {
        return Uri.encode(path, "/");
    }
}
