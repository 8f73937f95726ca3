/*
 * Static fallback bodies for the preload variant of the source setter. Each setter method ignores
 * the setter argument and only writes a debug line under the setter's TAG, and type reports 1.
 * setVideoID logs the play-auth token as "***" or null, so its value is never written.
 */
package app.player.defaults;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.source.DirectUrlSource;
import com.ss.ttvideoengine.source.strategy.CodecStrategy;
import com.ss.ttvideoengine.source.strategy.CodecStrategyAdapter;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

public final class PreloadSourceSetterDefaults {
    public static void setVideoID(CodecStrategyAdapter.PreloadSourceSetter setter, String vid, String token, Resolution resolution, String encodeType, CodecStrategy.Dimension dimension) {
        // The resolution parameter is accepted but left out of this log line.
        TTVideoEngineLog.d(CodecStrategyAdapter.PreloadSourceSetter.TAG,
                "setVideoID vid = " + vid + ", playAuthToken = " + (token == null ? null : "***") + ", encodeType = " + encodeType + ", dimension = " + dimension);
    }

    public static void setDirectUrl(CodecStrategyAdapter.PreloadSourceSetter setter, String vid, DirectUrlSource.UrlItem item, CodecStrategy.Dimension dimension, boolean isFetchSmartUrl) {
        TTVideoEngineLog.d(CodecStrategyAdapter.PreloadSourceSetter.TAG,
                "setDirectUrl vid = " + vid + ", urlItem = " + item + ", dimension = " + dimension + ", isFetchSmartUrl = " + isFetchSmartUrl);
    }

    public static void setVideoModel(CodecStrategyAdapter.PreloadSourceSetter setter, String vid, IVideoModel model, Resolution resolution) {
        TTVideoEngineLog.d(CodecStrategyAdapter.PreloadSourceSetter.TAG,
                "setVideoModel vid = " + vid + ", videoModel = " + model + ", resolution = " + resolution);
    }

    /**
     * Returns 1, while the plain SourceSetter defaults return -1.
     */
    public static int type(CodecStrategyAdapter.PreloadSourceSetter setter) {
        return 1;
    }
}
