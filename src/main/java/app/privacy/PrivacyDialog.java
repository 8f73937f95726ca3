/*
 * Shows a privacy prompt that cannot be cancelled, with cancel and confirm buttons, over an
 * Activity held only weakly, and forwards the user's choice to a listener. Each show builds a new
 * AlertDialog and wires both buttons to dismiss it and then call the listener. After the dialog is
 * shown, the window gets the inflated layout, an animation style and a fixed width. Nothing is
 * shown if the Activity is gone.
 */
package app.privacy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torbedor.shortplay.login.R;
import com.torbedor.utils.Util;

import java.lang.ref.WeakReference;

public class PrivacyDialog {
    public AlertDialog dialog;
    /**
     * A weak reference does not keep the Activity from being collected, so showPrivacyDialog
     * checks it before each use.
     */
    public WeakReference<Activity> activityRef;
    public TextView cancelButton;
    public TextView ensureButton;
    public PrivacyDialogListener listener;

    public PrivacyDialog(Activity activity, PrivacyDialogListener listener) {
        activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    private void showPrivacyDialog() {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        Activity activity = activityRef.get();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.style_ios);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_tip, null);
        dialog = builder.create();
        // The back key and outside taps cannot dismiss it, so the only ways out are the two
        // buttons or dismissDialog.
        dialog.setCancelable(false);
        cancelButton = view.findViewById(R.id.dialog_privacy_cancel);
        ensureButton = view.findViewById(R.id.dialog_privacy_ensure);

        cancelButton.setOnClickListener(v -> {
            // The dialog is dismissed before the callback, so the listener sees it already closed.
            dismissDialog();
            if (listener != null) {
                listener.onCancel();
            }
        });
        ensureButton.setOnClickListener(v -> {
            dismissDialog();
            if (listener != null) {
                listener.onEnsure();
            }
        });

        dialog.show();

        Window window = dialog.getWindow();
        // The layout is set on the window only after show, because the builder was given no view;
        // with a null window the dialog stays shown without that layout.
        if (window == null) {
            return;
        }

        window.setContentView(view);
        window.setWindowAnimations(R.style.ios_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is fixed by passing 290 to Util.dipToPixel2, and the height wraps the content.
        lp.width = Util.dipToPixel2(290);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Each call builds a new dialog and overwrites the fields, so dismissDialog reaches only the
     * latest one.
     */
    public void show() {
        showPrivacyDialog();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface PrivacyDialogListener {
        void onCancel();
        void onEnsure();
    }
}
