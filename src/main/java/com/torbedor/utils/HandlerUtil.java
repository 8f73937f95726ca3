package com.torbedor.utils;

import android.os.Handler;
import android.os.Message;

public class HandlerUtil {
    public static final String TAG = "HandlerUtil";
    /**
     * The application's main-thread handler; null until setCurrentHandler.
     */
    public static Handler mCurrHandler;

    public static void setCurrentHandler(Handler handler) {
        mCurrHandler = handler;
    }

    public static Handler getCurrHandler() {
        return mCurrHandler;
    }

    /**
     * No message codes are defined, so a message is only logged.
     */
    public static void handleMessage(Message msg) {
        LOG.D(TAG, "handleMessage what:" + msg.what);
    }
}
