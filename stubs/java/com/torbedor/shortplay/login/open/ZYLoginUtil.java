// Stand-in for the sign-in SDK (com.torbedor.shortplay.login), which is not served: written from its callers in this project.
package com.torbedor.shortplay.login.open;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.utils.ContextUtils;
import com.torbedor.utils.ZYConfig;

import java.util.UUID;

/**
 * Visitor sign-in without a server: init gives this install a local visitor id, made once and
 * kept in the app's preferences.
 */
public class ZYLoginUtil {
    public static final String SP_NAME = "com.torbedor.shortplay.login";
    public static final String KEY_VISITOR_ID = "visitor_id";

    public static ZYConfig mConfig;
    public static String mVisitorId;

    /**
     * Told about visitor sign-in; this stand-in has nothing to tell it.
     */
    public interface VisitorCallback {
    }

    public static void init(ZYConfig config) {
        mConfig = config;
        SharedPreferences preferences = ContextUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mVisitorId = preferences.getString(KEY_VISITOR_ID, null);
        if (mVisitorId == null) {
            mVisitorId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_VISITOR_ID, mVisitorId).apply();
        }
    }

    /**
     * Null until init.
     */
    public static String getVisitorId() {
        return mVisitorId;
    }

    /**
     * Nothing registers callbacks here, so there is nothing to remove; a null callback is allowed.
     */
    public static void unregisterVisitor(VisitorCallback callback) {
    }
}
