/*
 * Converts a hand-filled VideoDetail to a VideoItem and checks each copied field, the duration
 * conversion and the null result when the play token is missing.
 */
package com.bytedance.volc.voddemo.data.remote.api2.model;

import static org.junit.Assert.*;

import com.bytedance.volc.vod.scenekit.data.model.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    /** Vid, token, cover and caption carry over, seconds become whole ms; no token gives null. */
    @Test
    public void toVideoItem() {
        VideoDetail d = new VideoDetail();
        d.vid = "v1";
        d.playAuthToken = "tok";
        d.duration = 12.3456;
        d.coverUrl = "c.jpg";
        d.caption = "cap";
        VideoItem item = VideoDetail.toVideoItem(d);
        assertEquals("v1", item.vid);
        assertEquals("tok", item.playAuthToken);
        // 12.3456 s is 12345.6 ms; the expected 12345 shows the fraction is dropped rather than
        // rounded up to 12346.
        assertEquals(12345, item.duration);
        assertEquals("c.jpg", item.cover);
        assertEquals("cap", item.title);
        d.playAuthToken = null;
        assertNull(VideoDetail.toVideoItem(d));
    }
}
