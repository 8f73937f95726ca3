/*
 * Shows PrivacyDialog on a MainActivity and checks that cancel and ensure each dismiss the dialog
 * before the listener runs. It also checks that cancelButton is the view inside the dialog, and
 * that a dialog whose activity reference is cleared creates nothing. The tip field lets the
 * anonymous listener read the dialog's state during its callbacks.
 */
package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torbedor.ireadercartoon.MainActivity;
import com.torbedor.shortplay.login.R;
import com.torbedor.utils.NetwarnConfirm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The privacy tip dialog. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private PrivacyDialog tip;

    @Test
    public void buttonsDismissThenTellListenerAndGoneActivityShowsNothing() {
        // Recording the privacy dialog as answered keeps MainActivity from showing its own consent
        // dialog during setup.
        NetwarnConfirm.clickPrivacyDialog();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        tip = new PrivacyDialog(activity, new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onCancel() {
                calls.add("cancel " + tip.dialog.isShowing());
            }

            @Override
            public void onEnsure() {
                calls.add("ensure " + tip.dialog.isShowing());
            }
        });
        tip.show();
        assertTrue(tip.dialog.isShowing());
        assertSame(tip.cancelButton, tip.dialog.findViewById(R.id.dialog_privacy_cancel));
        tip.cancelButton.performClick();
        // The dialog is shown again so the ensure button is clicked while it is showing.
        tip.show();
        tip.ensureButton.performClick();
        assertEquals("[cancel false, ensure false]", calls.toString());

        PrivacyDialog gone = new PrivacyDialog(activity, null);
        gone.activityRef.clear();
        gone.show();
        assertNull(gone.dialog);
        assertFalse(tip.dialog.isShowing());
    }
}
