/*
 * Turns package install and removal notices into in-process broadcasts sent through ActionManager.
 * Both actions carry the package name under the same extra key, so a listener reads it the same
 * way for either action.
 */
package appinstall;

import android.content.Intent;

import com.torbedor.utils.action.ActionManager;

/**
 * Passes system package changes on as in-process broadcasts.
 */
public class PackageChangeHandler {
    public static final String ACTION_PACKAGE_ADDED = "action_package_added";
    public static final String ACTION_PACKAGE_REMOVED = "action_package_removed";
    /**
     * Listeners of either action read the package name back from this key.
     */
    public static final String EXTRA_PACKAGE_NAME = "packageName";

    public static void onPackageAdded(String packageName) {
        ActionManager.sendBroadcast(new Intent(ACTION_PACKAGE_ADDED).putExtra(EXTRA_PACKAGE_NAME, packageName));
    }

    public static void onPackageRemoved(String packageName) {
        ActionManager.sendBroadcast(new Intent(ACTION_PACKAGE_REMOVED).putExtra(EXTRA_PACKAGE_NAME, packageName));
    }
}
