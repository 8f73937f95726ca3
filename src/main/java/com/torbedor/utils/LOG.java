/*
 * Static logging front end: the uppercase methods take a caller tag, while d, e(String) and
 * e(Throwable) always log under the fixed tag "LOG". The mDebug flag is shared by all callers.
 */
package com.torbedor.utils;

import android.util.Log;

/**
 * Log wrapper over android.util.Log. Debug and info lines are written only after init(true);
 * errors are always written.
 */
public class LOG {
    public static final String TAG = "LOG";
    public static boolean mDebug;

    public static void init(boolean debug) {
        mDebug = debug;
    }

    public static void D(String tag, String msg) {
        if (mDebug) {
            // String.valueOf writes a null msg as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void I(String tag, String msg) {
        if (mDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void E(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        D(TAG, msg);
    }

    public static void e(String msg) {
        E(TAG, msg);
    }

    public static void e(Throwable e) {
        // Passing e as the third argument also logs its stack trace.
        Log.e(TAG, String.valueOf(e), e);
    }
}
