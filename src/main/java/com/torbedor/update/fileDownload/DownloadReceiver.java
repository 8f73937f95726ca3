/*
 * Broadcast receiver singleton for the app's download lifecycle actions. getInstance creates the
 * shared instance, registerActions subscribes that instance to eight download action strings, and
 * unregisterActions removes it. ApkReceiver.register and unregister drive these calls, and
 * ApkReceiver also sends the Install action after a package is added.
 */
package com.torbedor.update.fileDownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.torbedor.utils.LOG;
import com.torbedor.utils.STR;

/**
 * 监听下载事件
 *
 */
public class DownloadReceiver extends BroadcastReceiver {
    public long downloadId;

    public static DownloadReceiver instance;

    /**
     * Double-checked creation: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads from each creating one.
     */
    public static final DownloadReceiver getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (DownloadReceiver.class) {
            if (instance != null) {
                return instance;
            }
            instance = new DownloadReceiver();
        }
        return instance;
    }

    private synchronized void onDownloadEvent(String fileName, Bundle bundle) {
    }

    public final void registerActions(Context context) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.torbedor.iReader.download.Wait");
            filter.addAction("com.torbedor.iReader.download.Start");
            filter.addAction("com.torbedor.iReader.download.Pause");
            filter.addAction("com.torbedor.iReader.download.Error");
            filter.addAction("com.torbedor.iReader.download.Finish");
            filter.addAction("com.torbedor.iReader.download.Cancel");
            filter.addAction("com.torbedor.iReader.download.Change");
            filter.addAction("com.torbedor.iReader.download.Install");
            // Registers the static instance rather than this, so getInstance must have run first.
            // Any registration error is logged and swallowed.
            context.registerReceiver(instance, filter);
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    public final void unregisterActions(Context context) {
        // Skips unregistering when no instance was ever created. Unregistering a receiver that was
        // never registered throws, and that is logged below.
        if (instance == null) return;
        try {
            context.unregisterReceiver(instance);
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent) {
            String action = intent.getAction();
            // Stops here when STR.isEmptyNull reports the action string, before the string is
            // compared against the Install action.
            if (STR.isEmptyNull(action)) {
                return;
            }
            if (action.equals("com.torbedor.iReader.download.Install")) {
            }
        }
    }
}
