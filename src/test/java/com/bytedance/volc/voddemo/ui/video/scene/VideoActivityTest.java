/*
 * Opens the short video scene through VideoActivity.intentInto and follows the fragment's player
 * engine. It checks which URL the engine holds for the page on screen, its state after the licence
 * check refuses playback, and the cover request sent to the local server. Finally it checks that
 * the engine is released when the activity is destroyed.
 */
package com.bytedance.volc.voddemo.ui.video.scene;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.volc.voddemo.ui.video.scene.shortvideo.ShortVideoFragment;
import com.bytedance.volc.voddemo.utils.CONSTANTS;
import com.bytedance.volc.voddemo.utils.LocalCovers;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.utils.Error;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    @Rule
    public LocalCovers covers = new LocalCovers();

    /** Type 1 shows the 18-page feed; the shown page goes to the engine, which the licence gate refuses. */
    @Test
    public void shortVideoSceneFeedsEngineBehindLicenceGate() throws Exception {
        VideoActivity from = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // A VideoActivity built without the scene type extra adds no fragment.
        assertTrue("other types show nothing", from.getSupportFragmentManager().getFragments().isEmpty());
        VideoActivity.intentInto(from, VideoActivity.SCENE_TYPE_SHORT_VIDEO);
        ActivityController<VideoActivity> c = Robolectric.buildActivity(VideoActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShortVideoFragment f = (ShortVideoFragment) c.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals(18, f.mViewPager.getAdapter().getItemCount());
        ImageView cover = (ImageView) ((RecyclerView) f.mViewPager.getChildAt(0)).getChildAt(0);
        assertNotNull(cover.getDrawable());
        // takeRequest waits up to 10 s for the background image request; the first page asks for
        // cover index 0.
        assertEquals("/cover0", covers.server.takeRequest(10, TimeUnit.SECONDS).getPath());
        assertEquals(CONSTANTS.mVideoUrls[0], f.mEngine.getDirectUrl());
        // The same state value is expected again after the page change, so each page repeats the
        // refused start.
        assertEquals(3, f.mEngine.getPlaybackState());
        assertEquals(Error.LICENSE_ERROR, f.mEngine.getLogger().getFirstError().code);

        // Passing false skips the scroll animation, so the page change and the URL swap it
        // triggers complete within one idle.
        f.mViewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CONSTANTS.mVideoUrls[1], f.mEngine.getDirectUrl());
        assertEquals(3, f.mEngine.getPlaybackState());
        // Keeps the engine reference because the fragment is gone after destroy.
        TTVideoEngine engine = f.mEngine;
        c.pause().stop().destroy();
        assertNull("released with the fragment", engine.getDirectUrl());
    }
}
