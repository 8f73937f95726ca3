/*
 * Switches the main tab the way a plugin does: it looks up IMainProvider in the Router and calls
 * changeTab. It checks the page, the current tab and the bar text colours, and that a destroyed
 * MainActivity is left unchanged.
 */
package com.torbedor.ireadercartoon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.volc.voddemo.ui.view.BottomTabView;
import com.torbedor.base.router.IMainProvider;
import com.torbedor.router.api.Router;
import com.torbedor.utils.ActivityStack;
import com.torbedor.utils.AppLifecycleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** A plugin switches the main tab through the Router. */
@RunWith(RobolectricTestRunner.class)
public class MainProviderImplTest {

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // The stack and lifecycle manager are static: feed them from this test's Application.
        ActivityStack.activityList.clear();
        AppLifecycleManager.manager = null;
        // Clearing the singleton first forces a new manager bound to this test's Application.
        AppLifecycleManager.getInstance().init(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void changeTab(int tab) {
        // Looks the provider up by its interface and route path, then passes null as changeTab's
        // second argument.
        Router.getInstance().navigation(IMainProvider.class, "/main/main/MainProviderImpl").changeTab(tab, null);
    }

    @Test
    public void changeTabShowsAndHighlightsTab() {
        MainActivity activity = controller.get();
        changeTab(1);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(1, activity.currentTab);
        BottomTabView bar = activity.bottomTab;
        assertEquals(bar.day_text_selected, bar.tabTextList.get(1).getCurrentTextColor());
        assertEquals(bar.day_text_unselected, bar.tabTextList.get(0).getCurrentTextColor());
    }

    @Test
    public void destroyedMainActivityIsNotSwitched() {
        MainActivity activity = controller.pause().stop().destroy().get();
        changeTab(2);
        // currentTab stays -1 and the pager stays on page 0, so the call does not reach an
        // activity that has been destroyed.
        assertEquals(-1, activity.currentTab);
        assertEquals(0, activity.viewPager.getCurrentItem());
    }
}
