package process;

import android.app.Application;

import com.torbedor.update.fileDownload.apk.ApkReceiver;

/**
 * Setup for the plugin framework's persistent process.
 */
public class PersistentProcessInitializer {
    public static void init(Application app) {
        ApkReceiver.register(app);
    }
}
