// Stand-in for the VOD SDK (com.ss.ttvideoengine), which is not served: written from its callers in this project.
package com.ss.ttvideoengine.debug;

import com.ss.ttvideoengine.TTVideoEngineInterface;

import app.videoengine.VideoEngineDefaults;

/**
 * Told by DebugManager when an engine plays.
 */
public interface DebugListener {
    default void enginePlay(TTVideoEngineInterface engine) {
        VideoEngineDefaults.enginePlay(this, engine);
    }
}
