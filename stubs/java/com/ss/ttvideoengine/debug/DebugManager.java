// Stand-in for the VOD SDK (com.ss.ttvideoengine), which is not served: written from its callers in this project.
package com.ss.ttvideoengine.debug;

import com.ss.ttvideoengine.TTVideoEngineInterface;

/**
 * Holds the one debug listener; engines report each play to it.
 */
public class DebugManager {

    private static volatile DebugListener sListener;

    public static void setListener(DebugListener listener) {
        sListener = listener;
    }

    public static void notifyEnginePlay(TTVideoEngineInterface engine) {
        DebugListener listener = sListener;
        if (listener != null) {
            listener.enginePlay(engine);
        }
    }
}
