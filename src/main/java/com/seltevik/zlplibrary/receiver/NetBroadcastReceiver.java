/*
 * Turns connectivity broadcasts into one callback that carries the current network type from
 * NetUtil.getNetworkType. Nothing happens until a listener is set with setNetChangeListener.
 */
package com.seltevik.zlplibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.seltevik.zlplibrary.utils.NetUtil;

/**
 * Reports connectivity changes as NetUtil.getNetworkType values (1 Wi-Fi, 0 mobile, -1 none).
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public interface NetChangeListener {
        void onChangeListener(int networkType);
    }

    private NetChangeListener mListener;

    public void setNetChangeListener(NetChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are skipped, and so is every broadcast that arrives
        // while no listener is set.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && mListener != null) {
            mListener.onChangeListener(NetUtil.getNetworkType(context));
        }
    }
}
