package com.torbedor.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

public class IMEIUtil {
    /**
     * Device id read by init; null until READ_PHONE_STATE is granted and the system answers.
     */
    public static String IMEI;

    /**
     * Reads the device id when READ_PHONE_STATE is granted. Newer systems refuse it to ordinary
     * apps with a SecurityException, which is only logged.
     */
    public static void init() {
        Context context = ContextUtils.getContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            IMEI = manager.getDeviceId();
        } catch (SecurityException e) {
            LOG.e(e);
        }
    }
}
