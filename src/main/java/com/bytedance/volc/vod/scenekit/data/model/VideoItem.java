/*
 * Holds the id, auth token and display data of one playable video; the static factory fills every
 * field in one call.
 */
package com.bytedance.volc.vod.scenekit.data.model;

/**
 * A video played by id with a play auth token.
 */
public class VideoItem {
    public String vid;
    public String playAuthToken;
    /**
     * Milliseconds, as the factory's durationMs argument shows.
     */
    public long duration;
    public String cover;
    public String title;

    public static VideoItem createVidItem(String vid, String playAuthToken, long durationMs, String cover, String title) {
        VideoItem item = new VideoItem();
        item.vid = vid;
        item.playAuthToken = playAuthToken;
        item.duration = durationMs;
        item.cover = cover;
        item.title = title;
        return item;
    }
}
