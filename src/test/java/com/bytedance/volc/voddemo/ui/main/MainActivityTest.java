/*
 * Reaches the demo main screen the way the app does, through an intent built by
 * MainActivity.intentInto from a VideoActivity. It checks the tabs, the status bar and back
 * handling for both values of the action bar flag.
 */
package com.bytedance.volc.voddemo.ui.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bytedance.volc.voddemo.ui.video.scene.VideoActivity;
import com.bytedance.volc.voddemo.utils.LocalCovers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public LocalCovers covers = new LocalCovers();

    /**
     * Captures the intent that intentInto starts from a real VideoActivity and builds MainActivity
     * from it, so the extras it sets reach onCreate.
     */
    private static MainActivity open(boolean showActionBar) {
        VideoActivity from = Robolectric.buildActivity(VideoActivity.class).setup().get();
        MainActivity.intentInto(from, showActionBar);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Three tabs, the first selected; back starts the home screen and keeps the activity. */
    @Test
    public void backGoesHome() {
        MainActivity a = open(false);
        assertEquals(3, a.viewPager.getAdapter().getItemCount());
        assertEquals(0, a.viewPager.getCurrentItem());
        assertEquals(a.bottomTabView.dark_text_selected, a.bottomTabView.tabTextList.get(0).getCurrentTextColor());
        // A nonzero masked value means the light status bar flag is set on the window.
        assertNotEquals(0, a.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        a.onBackPressed();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(a.isFinishing());
    }

    @Test
    public void backFinishesWhenOpenedWithActionBar() {
        MainActivity a = open(true);
        // With the action bar flag, back finishes the activity instead and starts nothing, as the
        // null next intent shows.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
