/*
 * Holds one video's fields from a response and converts them into a VideoItem keyed by vid and
 * play auth token.
 */
package com.bytedance.volc.voddemo.data.remote.api2.model;

import androidx.annotation.Nullable;

import com.bytedance.volc.vod.scenekit.data.model.VideoItem;

public class VideoDetail {
    public String vid;
    public String caption;
    public String coverUrl;
    public double duration;
    public String playAuthToken;
    public String videoModel;
    public String subtitleAuthToken;

    @Nullable
    public static VideoItem toVideoItem(VideoDetail videoDetail) {
        // Entries without a play auth token yield null, so callers must skip or handle them.
        if (videoDetail.playAuthToken != null) {
            // Duration is multiplied by 1000 and cast to long, which drops any fraction; 12.5
            // gives 12500.
            return VideoItem.createVidItem(videoDetail.vid, videoDetail.playAuthToken,
                    (long) (videoDetail.duration * 1000),  videoDetail.coverUrl, videoDetail.caption);
        }
        return null;
    }
}
