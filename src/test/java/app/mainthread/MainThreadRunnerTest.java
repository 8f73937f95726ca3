/*
 * Checks that MainThreadRunner.callWithTimeout runs its callable on the main thread. The call runs
 * inline when already on that thread and is posted when made from another thread; it returns the
 * result or rethrows the callable's exception. On timeout it yields null, while the posted work
 * still runs later. offMain and idleUntilDone pair a worker thread with manual idling of
 * Robolectric's main looper. The last test checks that IntentSender.dispatchIntent reaches a
 * LocalBroadcastManager receiver.
 */
package app.mainthread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/** callWithTimeout on and off the main looper; IntentSender's local broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MainThreadRunnerTest {

    /** Calls callWithTimeout on another thread; what it throws is returned. */
    private static FutureTask<Object> offMain(Callable<Object> callable, int timeoutMS) {
        // Catching Throwable makes a thrown exception the task's value, so the test can compare it
        // by identity.
        FutureTask<Object> task = new FutureTask<>(() -> {
            try {
                return MainThreadRunner.callWithTimeout(callable, timeoutMS);
            } catch (Throwable t) {
                return t;
            }
        });
        new Thread(task).start();
        return task;
    }

    private static Object idleUntilDone(FutureTask<Object> task) throws Exception {
        while (!task.isDone()) {
            // Robolectric's main looper runs posted work only when idled. Without this loop the
            // posted callable would never run, and the worker would wait out its timeout.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get();
    }

    @Test
    public void runsOnTheMainThreadInlineOrPostedAndRethrows() throws Throwable {
        Thread main = Thread.currentThread();
        // The test already runs on the main looper's thread, so the call runs inline and the 1 ms
        // timeout plays no part.
        assertSame(main, MainThreadRunner.callWithTimeout(Thread::currentThread, 1));
        assertSame(main, idleUntilDone(offMain(Thread::currentThread, 10_000)));

        IOException error = new IOException("boom");
        assertSame(error, idleUntilDone(offMain(() -> { throw error; }, 10_000)));
    }

    @Test
    public void timeoutGivesNullAndTheCallableStillRunsLater() throws Exception {
        AtomicBoolean ran = new AtomicBoolean();
        // The main looper is not idled while the caller waits.
        assertNull(offMain(() -> ran.getAndSet(true), 50).get());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.get());
    }

    @Test
    public void dispatchIntentReachesLocalReceiver() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> got = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getStringExtra("k"));
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("test.DISPATCH"));
        try {
            IntentSender.dispatchIntent(app, new Intent("test.DISPATCH").putExtra("k", "v"));
            // Local broadcasts are delivered through a main-thread handler, so the receiver runs
            // only once the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("v"), got);
        } finally {
            // Unregistering in finally removes the receiver even when an assertion fails.
            LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        }
    }
}
