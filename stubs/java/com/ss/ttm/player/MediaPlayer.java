// Stand-in for the VOD SDK's native player (com.ss.ttm.player), which is not served: written from its callers in this project.
package com.ss.ttm.player;

/**
 * The native player under an engine. The stand-in engine never creates one (it has no decoder
 * and stays unlicensed), so no instance exists.
 */
public class MediaPlayer {

    /**
     * No option is ever set on a player, so every key gives the fallback.
     */
    public int getIntOption(int key, int defaultValue) {
        return defaultValue;
    }
}
