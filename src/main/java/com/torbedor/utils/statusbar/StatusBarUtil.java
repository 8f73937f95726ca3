package com.torbedor.utils.statusbar;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {
    /**
     * dark true gives dark status-bar icons (for a light bar), false light icons. Other system UI
     * flags are kept.
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
