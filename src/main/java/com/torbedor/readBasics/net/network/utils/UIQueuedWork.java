package com.torbedor.readBasics.net.network.utils;

import android.os.Handler;
import android.os.Looper;

public class UIQueuedWork {

    /**
     * Posts the work to the main thread.
     */
    public static void runInMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
