// Stand-in for the VOD SDK (com.ss.ttvideoengine), which is not served: written from its callers in this project.
package com.ss.ttvideoengine.source;

/**
 * A source given by direct URLs.
 */
public class DirectUrlSource {

    /**
     * One URL of the source (only used as a parameter type here).
     */
    public static class UrlItem {
    }
}
