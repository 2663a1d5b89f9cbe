/*
 * Finds the device's IP address and the MAC address of the interface that owns it. When Wi-Fi is
 * enabled, the address comes from WifiManager's connection info as an int. Otherwise it comes from
 * scanning network interfaces. `getMacAddressFromIp` resolves that address back to its interface.
 */
package com.tallanix.bhc.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * IP 工具类
 */
public class IPUtils {

    /**
     * 获取 ip
     */
    public static String getIpAddress(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            return intToIp(ipAddress); // 得到IPV4地址
        } else {
            return getIpAddress(); // 取第一个非回环、非链路本地地址
        }
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + (i >> 24 & 0xFF);
    }

    /**
     * Returns the first address that is neither loopback nor link-local, in interface enumeration
     * order, and that address may be IPv6. Returns null when nothing matches or the scan throws.
     */
    private static String getIpAddress() {
        String ipaddress = null;
        try {

            Enumeration<NetworkInterface> enumeration = NetworkInterface
                    .getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface nif = enumeration.nextElement();
                Enumeration<InetAddress> inetAddresses = nif.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (!inetAddress.isLinkLocalAddress()) {
                            return inetAddress.getHostAddress();
                        }
                    }

                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ipaddress;
    }

    /**
     * 根据 ip 获取 Mac地址
     */
    public static String getMacAddressFromIp(Context context) {
        String mac = "";
        StringBuilder buf = new StringBuilder() ;
        try {
            String ipAddress = getIpAddress(context);
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(ipAddress));
            byte[] macAddress = networkInterface.getHardwareAddress();
            // Each byte becomes two uppercase hex digits followed by a colon, and the trailing
            // colon is then removed. For example, bytes {0x0A, 0x1B} give "0A:1B".
            for (byte b : macAddress) {
                buf.append(String.format("%02X:", b));
            }
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            mac = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mac;
    }
}
