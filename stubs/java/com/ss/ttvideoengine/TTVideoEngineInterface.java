// Stand-in for the VOD SDK (com.ss.ttvideoengine), which is not served: written from its callers in this project.
package com.ss.ttvideoengine;

import com.ss.ttm.player.MediaPlayer;
import com.ss.ttvideoengine.log.IVideoEventLogger;

import java.util.List;

/**
 * What the debug tool reads from an engine.
 */
public interface TTVideoEngineInterface {
    int getIntOption(int key);

    long getLongOption(int key);

    IVideoEventLogger getLogger();

    MediaPlayer getMediaPlayer();

    List<String> getCacheKeys();

    /**
     * 0 stopped, 1 playing, 2 paused, 3 error.
     */
    int getPlaybackState();

    String getDirectUrl();

    int getVideoWidth();

    int getVideoHeight();

    int getDuration();
}
