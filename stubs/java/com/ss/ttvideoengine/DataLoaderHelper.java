// Stand-in for the VOD SDK (com.ss.ttvideoengine), which is not served: written from its callers in this project.
package com.ss.ttvideoengine;

/**
 * The SDK's data loader (download and cache of media). The stand-in never starts it.
 */
public class DataLoaderHelper {

    private static final DataLoaderHelper sInstance = new DataLoaderHelper();

    public static DataLoaderHelper getDataLoader() {
        return sInstance;
    }

    /**
     * The loader is never started (the SDK stays unlicensed), so it has no settings: every key
     * reads 0.
     */
    public int getIntValue(int key) {
        return 0;
    }

    /**
     * Information about one cached file.
     */
    public static class DataLoaderCacheInfo {
    }
}
