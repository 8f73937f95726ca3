/*
 * Tests the ActionObservable shared through ActionManager, which delivers intents to receivers
 * registered with IntentFilters. The register helper makes named receivers that log their name,
 * and can abort when an intent's name extra is "Emma". It keeps them in a list because the
 * observable holds them weakly, and tearDown unregisters them all because the instance is static
 * and outlives each test. One test covers action matching, duplicate registration and
 * unregistering. The other covers priority order and abort in ordered sends.
 */
package com.torbedor.utils.idea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torbedor.utils.action.ActionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** ActionManager's shared ActionObservable. */
@RunWith(RobolectricTestRunner.class)
public class ActionObservableTest {
    /**
     * Static and shared, so a receiver left registered would also log the next test's broadcasts.
     */
    private final ActionObservable observable = ActionManager.mActionObservable;
    private final List<String> log = new ArrayList<>();
    /** Receivers are held weakly by the observable; these keep them alive. */
    private final List<ActionObservable.ActionReceiver> held = new ArrayList<>();

    private ActionObservable.ActionReceiver register(String name, String action, int priority, boolean abort) {
        ActionObservable.ActionReceiver receiver = new ActionObservable.ActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                log.add(name);
                // Only receivers made with abort set stop a send, and only for "Emma". That lets
                // the same receivers show one aborted send and one full one.
                if (abort && "Emma".equals(intent.getStringExtra("name"))) abortBroadcastImp();
            }
        };
        IntentFilter filter = new IntentFilter(action);
        filter.setPriority(priority);
        observable.registerBroadcastReceiver(receiver, filter);
        held.add(receiver);
        return receiver;
    }

    @After
    public void tearDown() {
        for (ActionObservable.ActionReceiver receiver : held) observable.unregisterBroadcastReceiver(receiver);
    }

    @Test
    public void sendReachesOnlyReceiversOfTheActionUntilUnregistered() {
        ActionObservable.ActionReceiver a = register("a", "x", 0, false);
        register("b", "y", 0, false);
        ActionManager.sendBroadcast(new Intent("x"));
        assertEquals(List.of("a"), log);

        // Registering a receiver that is already registered throws even with another filter.
        // Unregistering then stops delivery, so the second send leaves the log at ["a"].
        assertThrows(IllegalStateException.class, () -> observable.registerBroadcastReceiver(a, new IntentFilter("y")));
        observable.unregisterBroadcastReceiver(a);
        ActionManager.sendBroadcast(new Intent("x"));
        assertEquals(List.of("a"), log);
    }

    @Test
    public void orderedSendGoesByPriorityAndAnAbortStopsOnlyItsOwnSend() {
        register("low", "x", 1, false);
        register("high", "x", 9, false);
        register("mid", "x", 5, true);
        register("other", "y", 7, false);
        // Priorities 9, 5 and 1 give the order high, mid, low. Mid aborts on "Emma", so low never
        // runs, and "other" never runs because it listens for "y". The send returns true when it
        // was aborted, and false below when it was not.
        assertTrue(observable.sendOrderedBroadcast(new Intent("x").putExtra("name", "Emma")));
        assertEquals(List.of("high", "mid"), log);

        log.clear();
        // The abort of the previous send does not carry over: with "Noah" all three receivers for
        // "x" run.
        assertFalse(observable.sendOrderedBroadcast(new Intent("x").putExtra("name", "Noah")));
        assertEquals(List.of("high", "mid", "low"), log);
    }
}
