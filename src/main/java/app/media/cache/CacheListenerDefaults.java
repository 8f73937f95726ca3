package app.media.cache;

import com.ss.ttvideoengine.DataLoaderHelper;
import com.ss.ttvideoengine.cache.CopyCacheListener;

/** Helpers for optional {@link CopyCacheListener} callbacks. */
public final class CacheListenerDefaults {

    /**
     * Default implementation of {@code onFileInfo}; does nothing.
     */
    public static void onFileInfo(CopyCacheListener listener, DataLoaderHelper.DataLoaderCacheInfo info) {
    }
}
