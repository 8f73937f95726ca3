/*
 * Lazily built, process-wide singleton that forwards permission results to EasyPermissions.
 */
package com.torbedor.utils.permission;

import android.app.Activity;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionUtil {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile PermissionUtil instance;

    public static PermissionUtil getInstance() {
        // The unlocked check skips the lock once the instance exists. The second check, under the
        // lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (PermissionUtil.class) {
                if (instance == null) {
                    instance = new PermissionUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Hands the result to EasyPermissions, which calls the activity back when it implements
     * EasyPermissions.PermissionCallbacks.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
    }
}
