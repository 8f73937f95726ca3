/*
 * Applies the whole system bar look to an activity window in one call. The bar colours are set on
 * the window, while the icon tone and the drawing of content under the bars are set through the
 * decor view's system UI flags. Each flag is set or cleared explicitly, so calling again with
 * other arguments undoes an earlier call.
 */
package com.bytedance.volc.vod.scenekit.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UIUtils {

    /**
     * Colours the status and navigation bars, chooses dark (light = true) or light icons on each,
     * and lets the content draw under a bar when it is immersive.
     */
    public static void setSystemBarTheme(Activity activity, int statusBarColor, boolean lightStatusBar,
                                         boolean immersiveStatusBar, int navigationBarColor,
                                         boolean lightNavigationBar, boolean immersiveNavigationBar) {
        Window window = activity.getWindow();
        // The window only paints the bar colours set below when it draws the system bar
        // backgrounds itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
        View decorView = window.getDecorView();
        // Starting from the current flags keeps any visibility bits this method does not manage.
        int flags = decorView.getSystemUiVisibility();
        flags = setFlag(flags, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, lightStatusBar);
        flags = setFlag(flags, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, lightNavigationBar);
        // LAYOUT_STABLE and LAYOUT_FULLSCREEN are set together and both cleared when
        // immersiveStatusBar is false.
        flags = setFlag(flags, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, immersiveStatusBar);
        flags = setFlag(flags, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, immersiveNavigationBar);
        decorView.setSystemUiVisibility(flags);
    }

    private static int setFlag(int flags, int flag, boolean on) {
        // E.g. flags 0b0101, flag 0b0100 and on false give 0b0001; with on true they give 0b0101
        // again.
        return on ? flags | flag : flags & ~flag;
    }
}
