package com.torbedor.network;

import android.net.Uri;

import com.torbedor.utils.Device;

/**
 * Server addresses. Not final, so a run can point them at another server.
 */
public class URL {
    public static String URL_BASE_PHP = "http://api.example";
    public static String URL_CLIENT_PLUGIN = "http://api.example/plugin/info";

    /**
     * Adds the channel (p2) and the inner version (p3), after "?" or, when the url has a query,
     * after "&".
     */
    public static String appendURLParam(String url) {
        return url + (url.contains("?") ? "&" : "?")
                + "p2=" + Uri.encode(Device.getP2()) + "&p3=" + Uri.encode(Device.getP3());
    }
}
