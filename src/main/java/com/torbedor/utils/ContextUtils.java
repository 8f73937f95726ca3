/*
 * Holds the Application passed to init for static access; null until init runs.
 */
package com.torbedor.utils;

import android.app.Application;

public class ContextUtils {
    public static Application mContext;

    public static Application getContext() {
        return mContext;
    }

    public static void init(Application context) {
        mContext = context;
    }
}
