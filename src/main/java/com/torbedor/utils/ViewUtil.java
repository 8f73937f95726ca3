package com.torbedor.utils;

import android.view.View;

public class ViewUtil {
    /**
     * A null view is ignored.
     */
    public static void goneView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * A null view is ignored.
     */
    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
