/*
 * Static fallback bodies for the plain source setter: the three setter methods do nothing with
 * their arguments and type returns -1, unlike the preload variant, which logs each call and
 * returns 1.
 */
package app.player.defaults;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.source.DirectUrlSource;
import com.ss.ttvideoengine.source.strategy.CodecStrategy;
import com.ss.ttvideoengine.source.strategy.CodecStrategyAdapter;

public final class SourceSetterDefaults {
    public static void setVideoID(CodecStrategyAdapter.SourceSetter setter, String vid, String token, Resolution resolution, String encodeType, CodecStrategy.Dimension dimension) {
    }

    public static void setDirectUrl(CodecStrategyAdapter.SourceSetter setter, String vid, DirectUrlSource.UrlItem urlItem, CodecStrategy.Dimension dimension, boolean isFetchSmartUrl) {
    }

    public static void setVideoModel(CodecStrategyAdapter.SourceSetter setter, String vid, IVideoModel videoModel, Resolution resolution) {
    }

    public static int type(CodecStrategyAdapter.SourceSetter setter) {
        return -1;
    }
}
