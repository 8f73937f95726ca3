package app.media.cache;

import com.ss.ttvideoengine.DataLoaderHelper;
import com.ss.ttvideoengine.cache.CopyCacheListener;

/** Helpers for optional {@link com.ss.ttvideoengine.cache.CopyCacheListener} callbacks. */
public final class CacheListenerDefaults {

    /**
     * Default implementation of {@code onFileInfo}; does nothing.
     */
    public static void onFileInfo(com.ss.ttvideoengine.cache.CopyCacheListener listener, DataLoaderHelper.DataLoaderCacheInfo info) {
    }
}
