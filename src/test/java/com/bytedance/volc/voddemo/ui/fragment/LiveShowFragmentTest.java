/*
 * Drives the second main tab in Robolectric. It selects the tab, finds the live fragment among the
 * activity's fragments and reads the first child fragment's list, then taps a row and recreates
 * the activity. Cover requests go to the local server that the rule sets up. Each step that
 * changes fragments is followed by idling the main looper, so pending fragment work runs before
 * the views are read.
 */
package com.bytedance.volc.voddemo.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.volc.voddemo.impl.R;
import com.bytedance.volc.voddemo.ui.main.MainActivity;
import com.bytedance.volc.voddemo.ui.video.scene.VideoActivity;
import com.bytedance.volc.voddemo.utils.LocalCovers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveShowFragmentTest {
    /**
     * Runs around each test so the cover addresses used by the rows point at the local server.
     */
    @Rule
    public LocalCovers covers = new LocalCovers();

    /** Tab "重生" with 16 rows (title, description, hot, tag); a tap opens the short video scene; the tag survives a rebuild. */
    @Test
    public void channelRowsCarryTagAndOpenVideo() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().changeTab(1);
        // The tab switch leaves fragment work queued on the main looper; without idling, the
        // fragment and its list would not be there yet.
        shadowOf(Looper.getMainLooper()).idle();
        LiveShowFragment live = live(c.get());
        assertEquals(1, live.mTabLayout.getTabCount());
        assertEquals("重生", live.mTabLayout.getTabAt(0).getText());
        RecyclerView list = rows(live);
        assertEquals(16, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("明朝那些事儿", text(row, R.id.title));
        assertEquals("全程演绎明朝三百年兴衰风云", text(row, R.id.desc));
        assertEquals("2.3万人", text(row, R.id.hot));
        assertEquals("重生", text(row, R.id.tag));

        row.performClick();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VideoActivity.SCENE_TYPE_SHORT_VIDEO, next.getIntExtra(VideoActivity.EXTRA_SCENE_TYPE, 0));

        // Recreating builds new fragments, so the lookups run again on c.get() instead of reusing
        // the earlier references.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重生", text(rows(live(c.get())).findViewHolderForAdapterPosition(0).itemView, R.id.tag));
    }

    /**
     * Returns the first LiveShowFragment among the activity's fragments, or null, in which case
     * the caller's next call throws a NullPointerException.
     */
    private static LiveShowFragment live(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveShowFragment) return (LiveShowFragment) f;
        }
        return null;
    }

    private static RecyclerView rows(LiveShowFragment live) {
        return live.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
