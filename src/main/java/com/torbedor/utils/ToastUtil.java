package com.torbedor.utils;

import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Short toast in the middle of the screen, on the application context.
     */
    public static void centerShow(String text) {
        Toast toast = Toast.makeText(ContextUtils.getContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
