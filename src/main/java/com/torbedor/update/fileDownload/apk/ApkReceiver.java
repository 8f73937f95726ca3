/*
 * Watches package install and removal broadcasts. register subscribes the shared instance to the
 * package-added and package-removed actions and also registers DownloadReceiver, and unregister
 * undoes both. On an install, onReceive rebroadcasts the package name under the download Install
 * action and notifies PackageChangeHandler. On a removal it only notifies PackageChangeHandler.
 */
package com.torbedor.update.fileDownload.apk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torbedor.update.fileDownload.DownloadReceiver;
import com.torbedor.utils.LOG;

import appinstall.PackageChangeHandler;

/**
 * APK安装广播监听
 *
 */
public class ApkReceiver extends BroadcastReceiver {
    public static ApkReceiver instance = new ApkReceiver();

    public static IntentFilter intentFilter;

    public static void register(Context context) {
        try {
            intentFilter = new IntentFilter();
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // would match none of them.
            intentFilter.addDataScheme("package");
            intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
            intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            context.registerReceiver(instance, intentFilter);
            // Runs only if the package registration above succeeded, because an exception skips
            // straight to the log.
            DownloadReceiver.getInstance().registerActions(context);
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    public static void unregister(Context context) {
        try {
            context.unregisterReceiver(instance);
        } catch (Exception e) {
            LOG.e(e);
        }
        // Uses a separate try block, so a failure to unregister this receiver still lets
        // DownloadReceiver be unregistered. Errors here are dropped silently.
        try {
            DownloadReceiver.getInstance().unregisterActions(context);
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (null != intent) {
                if (intent.getAction() != null) {
                    final String action = intent.getAction();
                    if (action.equals("android.intent.action.PACKAGE_ADDED")) {
                        // data string is "package:<name>"
                        String packageName = intent.getDataString().substring(8);
                        LOG.I("LOG", "ApkReceiver packageName:" + packageName);
                        Intent installIntent = new Intent();
                        installIntent.setAction("com.torbedor.iReader.download.Install");
                        installIntent.putExtra("packageName", packageName);
                        // The rebroadcast uses the Install action that DownloadReceiver subscribes
                        // to, with the name under the packageName extra.
                        context.sendBroadcast(installIntent);
                        PackageChangeHandler.onPackageAdded(packageName);

                    } else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
                        PackageChangeHandler.onPackageRemoved(intent.getDataString().substring(8));
                    }
                }
            }
        } catch (Exception e) {
            LOG.e(e);
        }
    }

}
