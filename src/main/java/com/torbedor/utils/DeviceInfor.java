/*
 * Stores device state in static fields and classifies the active network. getNetTypeImmediately
 * asks ConnectivityManager afresh on each call, using the context passed in rather than mContext,
 * and maps the answer to the NET_TYPE constants.
 */
package com.torbedor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torbedor.iReader.app.identity.oaid.OAIDHelper;

public class DeviceInfor {
    public static final int NET_TYPE_NONE = -1;
    public static final int NET_TYPE_OTHER = 0;
    public static final int NET_TYPE_WIFI = 1;
    public static final int NET_TYPE_MOBILE = 2;

    public static Context mContext;
    public static OAIDHelper.OAIDUpdater mOAIDUpdater;

    /**
     * Keeps the application context and the ad-id updater (may be null).
     */
    public static void init(Context context, OAIDHelper.OAIDUpdater oaidUpdater) {
        // The application context is kept rather than the one passed in, so an Activity is not
        // held by this static field.
        mContext = context.getApplicationContext();
        mOAIDUpdater = oaidUpdater;
    }

    /**
     * Type of the active network now: -1 none, 1 wifi, 2 mobile, 0 any other.
     */
    public static int getNetTypeImmediately(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing service, no active network, or a network that is not connected all give
        // NET_TYPE_NONE (-1).
        if (info == null || !info.isConnected()) {
            return NET_TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_TYPE_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NET_TYPE_MOBILE;
        }
        return NET_TYPE_OTHER;
    }
}
