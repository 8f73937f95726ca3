/*
 * Stores privacy-reject times and delivery data under keys the caller chooses, all in SPHelper's
 * one preferences file. Writes go through apply.
 */
package com.torbedor.utils.config;

import com.torbedor.utils.db.SPHelper;

/**
 * Named settings kept through SPHelper.
 */
public class CommonConfig {
    public static void setPrivacyRejectTime(String key, long time) {
        SPHelper.getInstance().setLong(key, time);
    }

    public static long getPrivacyRejectTime(String key, long defValue) {
        return SPHelper.getInstance().getLong(key, defValue);
    }

    public static void setDeliveryDataConfig(String key, String data) {
        SPHelper.getInstance().setString(key, data);
    }

    /**
     * "" when nothing was saved.
     */
    public static String getDeliveryDataConfig(String key) {
        // The "" default means a missing value never comes back as null.
        return SPHelper.getInstance().getString(key, "");
    }
}
