package com.torbedor.utils;

import android.content.res.Resources;
import android.os.SystemClock;

public class Util {
    public static final long QUICK_CLICK_INTERVAL = 500;
    /**
     * Time of the last inQuickClick call; starts one interval back so the first call is not quick.
     */
    public static long sLastClickTime = -QUICK_CLICK_INTERVAL;

    /**
     * True when the previous call was less than 500 ms ago. Every call counts as the last one.
     */
    public static boolean inQuickClick() {
        long now = SystemClock.elapsedRealtime();
        boolean quick = now - sLastClickTime < QUICK_CLICK_INTERVAL;
        sLastClickTime = now;
        return quick;
    }

    /**
     * dp to px with the screen density, rounded.
     */
    public static int dipToPixel2(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
