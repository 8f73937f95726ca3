// Stand-in for the VOD SDK (com.ss.ttvideoengine), which is not served: written from its callers in this project.
package com.ss.ttvideoengine.source.strategy;

/**
 * Codec selection.
 */
public class CodecStrategy {

    /**
     * What a codec choice is made on (only used as a parameter type here).
     */
    public static class Dimension {
    }
}
