// Stand-in for the VOD SDK (com.ss.ttvideoengine), which is not served: written from its callers in this project.
package com.ss.ttvideoengine.log;

import com.ss.ttvideoengine.utils.Error;

/**
 * Event log of one engine's current play: timestamps and values by key, and the first error.
 */
public interface IVideoEventLogger {
    int getAsyncInit();

    long getLogValueLong(int key);

    int getLogValueInt(int key);

    Error getFirstError();
}
