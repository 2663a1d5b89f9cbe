package com.seltevik.zlplibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;

/**
 * Logging, toasts, the input rules of the screens and small formatting helpers.
 */
public class Utils {

    private static final String TAG = "zlp";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static long lastClickTime;

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Login password: 6 to 16 letters or digits. */
    public static boolean checkPsw(String psw) {
        return psw != null && psw.matches("[A-Za-z0-9]{6,16}");
    }

    /** Box activation code: 6 to 32 letters or digits. */
    public static boolean isDeviceAcrtiveCode(String code) {
        return code != null && code.matches("[A-Za-z0-9]{6,32}");
    }

    /** Characters a file or folder name on the box may not hold (path, URL and Windows-reserved ones). */
    public static boolean isHasSpecialChar(String name) {
        return name.matches(".*[\\\\/:*?\"<>|#%].*");
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String getMD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** e.g. 0B, 512B, 1.50KB, 2.00MB, 3.25GB, 1.00TB */
    public static String formetFileSize(long size) {
        if (size < 1024) return size + "B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[i]);
    }

    public static String addString(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String s : parts) sb.append(s);
        return sb.toString();
    }

    public static boolean listIsEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** True when called again within 500 ms: the second tap of a double tap is ignored. */
    public static boolean clickByMistake() {
        long now = System.currentTimeMillis();
        boolean tooSoon = now - lastClickTime < 500;
        lastClickTime = now;
        return tooSoon;
    }

    /** Dims (alpha < 1) or restores the activity window behind a popup. */
    public static void setBackgroundAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /** Percent-encodes the non-ASCII characters (as UTF-8) so the text can go into an HTTP header. */
    public static String toUtf8String(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); ) {
            int c = s.codePointAt(i);
            i += Character.charCount(c);
            if (c < 128) {
                sb.append((char) c);
            } else {
                for (byte b : new String(Character.toChars(c)).getBytes(UTF8)) {
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            }
        }
        return sb.toString();
    }

    /** A stable id of this phone (ANDROID_ID). */
    public static String getDeviceId(Activity activity) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : Build.SERIAL;
    }

    /**
     * Sends msg as one UTF-8 datagram, on its own thread, to the address of the preference
     * "key_broadcast_address" (default the LAN broadcast 255.255.255.255) and the given port.
     */
    public static void broadcastPacket(final String msg, final int port) {
        new Thread(() -> {
            String address = PreferenceUtils.appContext == null ? "255.255.255.255"
                    : PreferenceUtils.getString(PreferenceUtils.appContext, "key_broadcast_address", "255.255.255.255");
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setBroadcast(true);
                byte[] data = msg.getBytes(UTF8);
                socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(address), port));
            } catch (Exception e) {
                d("broadcastPacket: " + e);
            }
        }).start();
    }
}
