package com.torbedor.utils.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.utils.ContextUtils;

/**
 * Values kept in one SharedPreferences file of the application context. The file is looked up on
 * each call, so it always belongs to the current application.
 */
public class SPHelper {
    public static final String SP_NAME = "com.torbedor.sp";
    public static volatile SPHelper instance;

    public final String mName;

    protected SPHelper(String name) {
        mName = name;
    }

    public static SPHelper getInstance() {
        if (instance == null) {
            synchronized (SPHelper.class) {
                if (instance == null) {
                    instance = new SPHelper(SP_NAME);
                }
            }
        }
        return instance;
    }

    /**
     * Loads the file early; every other call also works without it.
     */
    public void init() {
        getPreferences();
    }

    public SharedPreferences getPreferences() {
        return ContextUtils.getContext().getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void setString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
