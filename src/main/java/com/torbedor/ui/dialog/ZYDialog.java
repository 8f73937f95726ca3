/*
 * Builds an untitled Dialog through chained calls: newDialog, then setters for gravity, width and
 * root view, then create, which applies them to the dialog's window. Without setters the window is
 * centred and wrap-content wide.
 */
package com.torbedor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Builder of an untitled dialog around a given root view, with window gravity and width
 * (-1 = match parent, as ViewGroup.LayoutParams.MATCH_PARENT).
 */
public class ZYDialog {
    private final Context context;
    private int gravity = Gravity.CENTER;
    private int windowWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private View rootView;

    private ZYDialog(Context context) {
        this.context = context;
    }

    public static ZYDialog newDialog(Context context) {
        return new ZYDialog(context);
    }

    public ZYDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ZYDialog setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
        return this;
    }

    public ZYDialog setRootView(View rootView) {
        this.rootView = rootView;
        return this;
    }

    /**
     * setRootView must be called first, since the content view comes from rootView; the no-title
     * feature is requested before setContentView because Android rejects feature requests once
     * content is added.
     */
    public Dialog create() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        // Height is always wrap content and only the width varies, e.g. -1 fills the width the
        // window is given.
        window.setLayout(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
