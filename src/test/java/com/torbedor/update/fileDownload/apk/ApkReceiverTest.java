/*
 * Checks that system package broadcasts are turned into the app's own events. A package-added
 * broadcast is resent as an install broadcast that carries the package name, and the
 * DownloadReceiver singleton is registered for that broadcast. Both added and removed events also
 * reach receivers registered with the static ActionManager observable, under the
 * PackageChangeHandler action names. Each broadcast is followed by idling the main looper so that
 * receivers run. The receiver is unregistered in finally, because the observable is shared across
 * tests.
 */
package com.torbedor.update.fileDownload.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.torbedor.update.fileDownload.DownloadReceiver;
import com.torbedor.utils.action.ActionManager;
import com.torbedor.utils.idea.ActionObservable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import appinstall.PackageChangeHandler;

/** The app's start registers ApkReceiver (PersistentProcessInitializer); package broadcasts pass on. */
@RunWith(RobolectricTestRunner.class)
public class ApkReceiverTest {

    @Test
    public void packageAddedIsResentAsInstallAndBothChangesGoInProcess() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> got = new ArrayList<>();
        ActionObservable.ActionReceiver receiver = new ActionObservable.ActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each delivery is logged as its action and the packageName extra, so the order
                // and content of both events can be compared.
                got.add(intent.getAction() + " " + intent.getStringExtra("packageName"));
            }
        };
        IntentFilter filter = new IntentFilter(PackageChangeHandler.ACTION_PACKAGE_ADDED);
        filter.addAction(PackageChangeHandler.ACTION_PACKAGE_REMOVED);
        ActionManager.mActionObservable.registerBroadcastReceiver(receiver, filter);
        try {
            // The package name comes from the "package:" URI, here "com.example.game".
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            // The install broadcast is the last one sent after the added event was handled.
            Intent install = sent.get(sent.size() - 1);
            assertEquals("com.torbedor.iReader.download.Install", install.getAction());
            assertEquals("com.example.game", install.getStringExtra("packageName"));
            assertTrue(shadowOf(app).getReceiversForIntent(install).contains(DownloadReceiver.getInstance()));

            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
            shadowOf(Looper.getMainLooper()).idle();
            // The observable sees both changes, in the order they were sent, under
            // PackageChangeHandler's lower-case action names.
            assertEquals(List.of("action_package_added com.example.game",
                    "action_package_removed com.example.game"), got);
        } finally {
            ActionManager.mActionObservable.unregisterBroadcastReceiver(receiver);
        }
    }
}
