// Stand-in for the VOD SDK (com.ss.ttvideoengine), which is not served: written from its callers in this project.
package com.ss.ttvideoengine.cache;

import com.ss.ttvideoengine.DataLoaderHelper;

import app.media.cache.CacheListenerDefaults;

/**
 * Told about files copied out of the cache.
 */
public interface CopyCacheListener {
    default void onFileInfo(DataLoaderHelper.DataLoaderCacheInfo info) {
        CacheListenerDefaults.onFileInfo(this, info);
    }
}
