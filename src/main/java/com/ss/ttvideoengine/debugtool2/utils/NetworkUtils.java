/*
 * Describes the device's network for the debug overlay. getNetType names the active connection,
 * and getIPAddress takes that name and returns a local IPv4 address. When the name is none,
 * getIPAddress skips the interface scan and returns null.
 */
package com.ss.ttvideoengine.debugtool2.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;

public class NetworkUtils {
    public static final String NET_NONE = "none";

    /**
     * "wifi", "mobile", the lower-case type name of another connection, or "none".
     */
    public static String getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as none.
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
        }
        // E.g. a type name "ETHERNET" becomes "ethernet"; Locale.US keeps the lowering independent
        // of the device language.
        return info.getTypeName().toLowerCase(Locale.US);
    }

    /**
     * The first IPv4 address of this device that is not a loopback one; null when there is no
     * network or no such address.
     */
    public static String getIPAddress(Context context, String netType) {
        // netType is only compared with none; any other value, null included, leads to the
        // interface scan.
        if (NET_NONE.equals(netType)) {
            return null;
        }
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 and loopback addresses are skipped; the first match in interface order
                    // wins.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return null;
        }
        return null;
    }
}
