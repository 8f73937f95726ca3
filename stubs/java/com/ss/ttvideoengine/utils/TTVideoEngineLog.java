// Stand-in for the VOD SDK (com.ss.ttvideoengine), which is not served: written from its callers in this project.
package com.ss.ttvideoengine.utils;

import android.util.Log;

/**
 * The SDK's debug log, on when android.util.Log lets debug lines of the tag "TTVideoEngine" through.
 */
public class TTVideoEngineLog {

    public static final String TAG = "TTVideoEngine";

    public static boolean d() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        if (d()) {
            Log.d(tag, msg);
        }
    }
}
