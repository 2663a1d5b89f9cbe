/*
 * Publish and subscribe inside the app over LocalBroadcastManager. sendReceiver wraps a code and
 * an optional Bundle in an intent of the single action. Each MessageReceiver that is added gets
 * one BroadcastReceiver wrapper that unpacks them again. sReceivers maps each receiver to its
 * wrapper, so removeReceiver can unregister that same object.
 */
package com.tallanix.bhc.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tallanix.bhc.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app messages by the int codes of common.Constants, sent as local broadcasts of one action
 * and delivered on the main thread to every registered MessageReceiver.
 */
public class BroadNotifyUtils {
    private static final String ACTION = "com.tallanix.bhc.action.MESSAGE";
    /**
     * A HashMap without locking, keyed by the receivers' own equals and hashCode.
     */
    private static final Map<MessageReceiver, BroadcastReceiver> sReceivers = new HashMap<>();

    public interface MessageReceiver {
        void onMessage(int code, Bundle bundle);
    }

    public static void sendReceiver(int code, Bundle bundle) {
        Intent intent = new Intent(ACTION).putExtra("code", code);
        if (bundle != null) {
            intent.putExtra("data", bundle);
        }
        manager().sendBroadcast(intent);
    }

    public static void addReceiver(final MessageReceiver receiver) {
        // Adding the same receiver twice is ignored, so it never gets a message twice.
        if (sReceivers.containsKey(receiver)) {
            return;
        }
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing code reads as 0, and a missing bundle as null.
                receiver.onMessage(intent.getIntExtra("code", 0), intent.getBundleExtra("data"));
            }
        };
        sReceivers.put(receiver, broadcastReceiver);
        manager().registerReceiver(broadcastReceiver, new IntentFilter(ACTION));
    }

    public static void removeReceiver(MessageReceiver receiver) {
        BroadcastReceiver broadcastReceiver = sReceivers.remove(receiver);
        if (broadcastReceiver != null) {
            manager().unregisterReceiver(broadcastReceiver);
        }
    }

    private static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(MyApplication.getContext());
    }
}
