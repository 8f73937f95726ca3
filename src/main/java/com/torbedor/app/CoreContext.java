/*
 * Static facade over the ICoreContextProvider obtained from the Router, covering storage paths and
 * byte writes. Every method repeats the lookup and delegates directly. This class never assigns
 * mAppContext; it is only a public static slot.
 */
package com.torbedor.app;

import android.content.Context;

import com.torbedor.app.api.ICoreContextProvider;
import com.torbedor.router.api.Router;

public class CoreContext {
    public static Context mAppContext;

    public static ICoreContextProvider getProvider() {
        return (ICoreContextProvider) Router.getInstance().getProvider(ICoreContextProvider.IMPL_PATH);
    }

    public static String getPrimaryPath() {
        return getProvider().getPrimaryPath();
    }

    public static String getSecondaryPath() {
        return getProvider().getSecondaryPath();
    }

    public static String getTempPath() {
        return getProvider().getTempPath();
    }

    public static void writeBytes(String fileName, byte[] bytes) {
        getProvider().writeBytes(fileName, bytes);
    }

    /**
     * Takes a full path, where writeBytes takes a file name, and passes back the provider's
     * boolean success result.
     */
    public static boolean saveBytes(String fullPath, byte[] buf) {
        return getProvider().saveBytes(fullPath, buf);
    }
}
