// Stand-in for the VOD SDK (com.ss.ttvideoengine), which is not served: written from its callers in this project.
package com.ss.ttvideoengine.model;

/**
 * A video's play info (only used as a parameter type here).
 */
public interface IVideoModel {
}
