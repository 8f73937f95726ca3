/*
 * Supplies a static enginePlay, taking a debug listener and an engine, that does nothing when
 * called.
 */
package app.videoengine;

import com.ss.ttvideoengine.TTVideoEngineInterface;
import com.ss.ttvideoengine.debug.DebugListener;

public final class VideoEngineDefaults {

    /** Empty default implementation of DebugListener.enginePlay. */
    public static void enginePlay(DebugListener debugListener, TTVideoEngineInterface engine) {
    }
}
