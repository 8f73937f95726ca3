// Stand-in for the VOD SDK (com.ss.ttvideoengine), which is not served: written from its callers in this project.
package com.ss.ttvideoengine.source.strategy;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.source.DirectUrlSource;

import app.player.defaults.PreloadSourceSetterDefaults;
import app.player.defaults.SourceSetterDefaults;

/**
 * Receivers of the source a codec strategy picks, for play and for preload.
 */
public class CodecStrategyAdapter {

    public interface SourceSetter {
        default void setVideoID(String vid, String token, Resolution resolution, String encodeType, CodecStrategy.Dimension dimension) {
            SourceSetterDefaults.setVideoID(this, vid, token, resolution, encodeType, dimension);
        }

        default void setDirectUrl(String vid, DirectUrlSource.UrlItem urlItem, CodecStrategy.Dimension dimension, boolean isFetchSmartUrl) {
            SourceSetterDefaults.setDirectUrl(this, vid, urlItem, dimension, isFetchSmartUrl);
        }

        default void setVideoModel(String vid, IVideoModel videoModel, Resolution resolution) {
            SourceSetterDefaults.setVideoModel(this, vid, videoModel, resolution);
        }

        default int type() {
            return SourceSetterDefaults.type(this);
        }
    }

    public interface PreloadSourceSetter {
        String TAG = "PreloadSourceSetter";

        default void setVideoID(String vid, String token, Resolution resolution, String encodeType, CodecStrategy.Dimension dimension) {
            PreloadSourceSetterDefaults.setVideoID(this, vid, token, resolution, encodeType, dimension);
        }

        default void setDirectUrl(String vid, DirectUrlSource.UrlItem urlItem, CodecStrategy.Dimension dimension, boolean isFetchSmartUrl) {
            PreloadSourceSetterDefaults.setDirectUrl(this, vid, urlItem, dimension, isFetchSmartUrl);
        }

        default void setVideoModel(String vid, IVideoModel videoModel, Resolution resolution) {
            PreloadSourceSetterDefaults.setVideoModel(this, vid, videoModel, resolution);
        }

        default int type() {
            return PreloadSourceSetterDefaults.type(this);
        }
    }
}
