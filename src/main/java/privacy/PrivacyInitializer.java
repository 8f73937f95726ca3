package privacy;

import android.app.Application;

import com.torbedor.ireadercartoon.delivery.DeliveryManager;
import com.torbedor.utils.Device;
import com.torbedor.utils.NetwarnConfirm;

import app.sentry.SentryReporter;

/**
 * Setup that waits for the privacy dialog: error reporting, device info, and the delivery book
 * once the network is allowed.
 */
public class PrivacyInitializer {
    public static void init(Application app) {
        SentryReporter.initSentry(app);
        Device.init(app, null);
        if (NetwarnConfirm.isAllowNetConnect()) {
            DeliveryManager.initLifeCycle();
        }
    }
}
