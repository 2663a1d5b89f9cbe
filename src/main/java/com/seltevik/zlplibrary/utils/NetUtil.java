/*
 * Reads the active network from ConnectivityManager and reduces it to one int, which
 * NetBroadcastReceiver passes on.
 */
package com.seltevik.zlplibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /** -1 no connection, else the ConnectivityManager type: 1 Wi-Fi, 0 mobile. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected also gives -1.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
