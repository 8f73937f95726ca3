/*
 * Checks that AppLifecycleManager reports background and foreground transitions across several
 * activities, and that ActivityStack tracks the activities' order. Both objects are per-process
 * statics, so the test clears the list and drops the singleton before initialising with this
 * test's Application. Two activities are set up, and stopping one at a time shows that only the
 * last stop counts as going to the background. Destroying the top activity makes the other one the
 * top again.
 */
package com.torbedor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Foreground/background callbacks and the activity stack. */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleManagerTest {

    @Test
    public void stopAndStartGiveBackgroundThenForegroundAndTrackTheStack() {
        // Both are per process, while each test has a new Application.
        ActivityStack.activityList.clear();
        // Setting the singleton to null makes getInstance build a new manager, and init binds it
        // to the current Application.
        AppLifecycleManager.manager = null;
        AppLifecycleManager manager = AppLifecycleManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        manager.register(new AppLifecycleManager.Callback() {
            @Override
            public void onBackground() {
                calls.add("background");
            }

            @Override
            public void onForeground() {
                calls.add("foreground");
            }
        });

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<FragmentActivity> second = Robolectric.buildActivity(FragmentActivity.class).setup();
        ActivityStack stack = ActivityStack.getInstance();
        assertSame(second.get(), stack.getTopActivity());
        // The lookup is by simple class name, so "Activity" finds the first activity.
        assertSame(first.get(), stack.getActivityByName("Activity"));

        first.pause().stop();
        // No callback yet, because the second activity is still started.
        assertEquals(List.of(), calls);
        second.pause().stop();
        // Once the last started activity stops, the app goes to the background.
        assertEquals(List.of("background"), calls);
        assertFalse(manager.isForeground());
        // Starting one activity again is enough to return to the foreground.
        second.start();
        assertEquals(List.of("background", "foreground"), calls);
        assertTrue(manager.isForeground());

        second.pause().stop().destroy();
        // The destroyed activity leaves the stack, so the first one is on top again.
        assertSame(first.get(), stack.getTopActivity());
    }
}
