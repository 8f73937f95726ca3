/*
 * Attaches the debug overlay to a VideoActivity's content view and checks it end to end. It covers
 * the three provider tabs, the panel opened by a click, and the rows and tab badges produced by an
 * engine whose play is refused. It also covers the timed refresh restarted by a second engine,
 * saving the log and closing the panel. Engine events reach the overlay through the main looper,
 * so each step idles before reading views.
 */
package com.ss.ttvideoengine.debugtool2.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.volc.voddemo.ui.video.scene.VideoActivity;
import com.google.android.material.tabs.TabLayout;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.debugtool2.R;
import com.ss.ttvideoengine.debugtool2.provider.PlayLogProvider;
import com.ss.ttvideoengine.debugtool2.utils.FileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DebugViewControllerTest {

    /** Tabs per provider; a refused play shows as a red row and tab badges; save and close. */
    @Test
    public void overlayReportsRefusedPlay() throws Exception {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        DebugViewController c = new DebugViewController(activity.findViewById(android.R.id.content));
        TabLayout tabs = c.mDebugView.findViewById(R.id.tab_layout);
        idle();
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"播放日志", "媒体信息", "初始化信息"};
        for (int i = 0; i < 3; i++) assertEquals(titles[i], tabText(tabs, i, R.id.tab_title));

        c.mDebugView.findViewById(R.id.iv_showinfo).performClick();
        assertEquals(View.VISIBLE, c.mDebugInfoView.getVisibility());
        TTVideoEngine engine = new TTVideoEngine();
        engine.setDirectUrl("http://localhost/v.mp4");
        engine.play();
        idle();
        // The ViewPager2 holds its pages in an inner RecyclerView at child 0; that list's first
        // child is the page for the first tab.
        ViewGroup page = (ViewGroup) ((RecyclerView) ((ViewGroup) c.mDebugView.findViewById(R.id.view_pager)).getChildAt(0)).getChildAt(0);
        RecyclerView rows = page.findViewById(R.id.rv_info);
        assertEquals("播放错误", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.value)).getText().toString());
        // Row 1 gets an opaque red background, which marks the refused play as an error row.
        assertEquals(0xffff0000, ((ColorDrawable) rows.findViewHolderForAdapterPosition(1).itemView.getBackground()).getColor());
        // Only the first and third tabs show an error badge; the second stays hidden.
        int[] badges = {View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < 3; i++) assertEquals(badges[i], tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_error).getVisibility());

        // Another engine while expanded restarts the one refresh chain: ticks at 0, 1 and 2 s.
        int[] ticks = {0};
        // This subclass counts update calls instead of refreshing, so the number of ticks can be
        // read directly.
        c.mInfoProviders.add(new PlayLogProvider(activity) {
            @Override
            public void update() {
                ticks[0]++;
            }
        });
        new TTVideoEngine().play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // 2500 ms of idle time covers ticks at 0, 1000 and 2000 ms but not 3000, so exactly three
        // are counted.
        assertEquals(3, ticks[0]);

        c.mDebugView.findViewById(R.id.bt_save_info).performClick();
        // The save reports back asynchronously. The loop polls up to 500 times, 10 ms apart,
        // idling each time, which is about 5 s at most before the toast assertion runs.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        String path = FileHelper.getInstance().getLogPath();
        assertEquals("保存成功 " + path, ShadowToast.getTextOfLatestToast());
        assertTrue(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8").contains("播放状态:播放错误\n"));

        c.mDebugView.findViewById(R.id.iv_closeinfo).performClick();
        assertEquals(View.GONE, c.mDebugInfoView.getVisibility());
        // Two engines were played and refused in this test, and the collapsed label shows that
        // count.
        assertEquals("错误(2)", c.mTvErrorInfo.getText().toString());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Object tabText(TabLayout tabs, int i, int id) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(id)).getText().toString();
    }
}
