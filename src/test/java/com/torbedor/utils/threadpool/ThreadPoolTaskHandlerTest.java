/*
 * Tests how ThreadPoolTaskHandler places and runs each task kind. Each kind must run on a thread
 * whose name starts with the prefix of its pool or handler thread. DB tasks queued behind a busy
 * handler thread run by descending priority. Delayed tasks wait on the main looper's clock, and
 * removed ones never run. A removed net task waiting for a full pool is dropped, and waiting IO
 * tasks run newest first. The record helper stores each run's thread name and position in shared
 * collections and counts down a latch, which the tests await with timeouts.
 */
package com.torbedor.utils.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torbedor.utils.threadpool.task.AbReaderTask;
import com.torbedor.utils.threadpool.task.ReaderDBTask;
import com.torbedor.utils.threadpool.task.ReaderIOTask;
import com.torbedor.utils.threadpool.task.ReaderNetTask;
import com.torbedor.utils.threadpool.task.ReaderShortTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tasks by kind on their pools and handler threads, priorities, delays, removal, LIFO IO. */
@RunWith(RobolectricTestRunner.class)
public class ThreadPoolTaskHandlerTest {
    /**
     * Task name to the name of the thread it ran on; concurrent because worker threads write it.
     */
    private final Map<String, String> threads = new ConcurrentHashMap<>();
    /**
     * Synchronized because several pool threads may append at once; the append order is the run
     * order checked by the tests.
     */
    private final List<Object> order = Collections.synchronizedList(new ArrayList<>());

    /**
     * The name is an Object so integer priorities can be recorded and compared with
     * Arrays.asList(4, 2, 1).
     */
    private Runnable record(Object name, CountDownLatch done) {
        return () -> {
            threads.put(name.toString(), Thread.currentThread().getName());
            order.add(name);
            done.countDown();
        };
    }

    private static <T extends AbReaderTask> T withPriority(T task, int priority) {
        task.setPriority(priority);
        return task;
    }

    @Test
    public void eachKindRunsOnItsPoolOrHandlerThread() throws Exception {
        CountDownLatch done = new CountDownLatch(6);
        ThreadPoolTaskHandler.addTask(new ReaderIOTask(record("io", done)));
        // In the expected prefixes, a net task's priority picks its pool: 5 goes to SPEC, 4 to
        // HIGH, and no priority to NET.
        ThreadPoolTaskHandler.addTask(withPriority(new ReaderNetTask(record("spec", done)), 5));
        ThreadPoolTaskHandler.addTask(new ReaderNetTask(record("net", done)));
        ThreadPoolTaskHandler.addTask(withPriority(new ReaderNetTask(record("high", done)), 4));
        ThreadPoolTaskHandler.addTask(new ReaderDBTask(record("db", done)));
        ThreadPoolTaskHandler.addTask(new ReaderShortTask(record("short", done)));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Only the prefix is compared, because the rest of each thread name varies by worker.
        String[][] expected = {{"io", "ZY-T-P-IO-"}, {"spec", "ZY-T-P-SPEC-"}, {"net", "ZY-T-P-NET-"},
                {"high", "ZY-T-P-HIGH-"}, {"db", "ZY-T-H-DB:"}, {"short", "ZY-T-H-SHORT:"}};
        for (String[] e : expected) {
            assertTrue(e[0] + " ran on " + threads.get(e[0]), threads.get(e[0]).startsWith(e[1]));
        }
    }

    @Test
    public void handlerTasksRunByPriorityAfterTheirDelayUnlessRemoved() throws Exception {
        CountDownLatch started = new CountDownLatch(1), gate = new CountDownLatch(1);
        // Holds the DB handler thread until the gate opens, so the next three tasks queue behind
        // it. Their order then comes from priority, not from when they were added.
        ThreadPoolTaskHandler.addTask(new ReaderDBTask(() -> {
            started.countDown();
            try { gate.await(10, TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
        }));
        assertTrue(started.await(10, TimeUnit.SECONDS));
        CountDownLatch done = new CountDownLatch(3);
        for (int priority : new int[]{1, 2, 4}) {
            ThreadPoolTaskHandler.addTask(withPriority(new ReaderDBTask(record(priority, done)), priority));
        }
        gate.countDown();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Added as 1, 2, 4 and run as 4, 2, 1: the higher number runs first.
        assertEquals(Arrays.asList(4, 2, 1), order);

        CountDownLatch late = new CountDownLatch(2);
        ReaderDBTask removed = new ReaderDBTask(record("removed", late));
        // Delays count on the main looper's clock, which under Robolectric moves here only when
        // the test calls idleFor.
        ThreadPoolTaskHandler.addTask(removed, 500);
        ThreadPoolTaskHandler.addTask(new ReaderDBTask(record("db", late)), 1000);
        ThreadPoolTaskHandler.addTask(new ReaderIOTask(record("io", late)), 1000);
        ReaderIOTask removedIo = new ReaderIOTask(record("removedIo", late));
        ThreadPoolTaskHandler.addTask(removedIo, 500);
        ThreadPoolTaskHandler.removeTask(removed);
        ThreadPoolTaskHandler.removeTask(removedIo);
        // At 999 ms the 1000 ms tasks are not due, and the 300 ms wall-clock wait shows nothing
        // ran. The removed 500 ms tasks would already be due, so removal must have cancelled them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(late.await(300, TimeUnit.MILLISECONDS));
        // The last millisecond makes both 1000 ms tasks due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(late.await(10, TimeUnit.SECONDS));
        assertFalse(threads.containsKey("removed"));
        assertFalse(threads.containsKey("removedIo"));
        // A delayed IO task still runs on the IO pool, not on the thread that held the delay.
        assertTrue(threads.get("io").startsWith("ZY-T-P-IO-"));
    }

    @Test
    public void removedOnlineTaskWaitingForItsPoolNeverRunsAndOthersStillDo() throws Exception {
        Semaphore free = new Semaphore(0);
        CountDownLatch busy = new CountDownLatch(5), done = new CountDownLatch(2);
        // The test relies on five blocked priority-5 net tasks filling that pool, so the two added
        // next must wait.
        for (int i = 0; i < 5; i++) {
            ThreadPoolTaskHandler.addTask(withPriority(new ReaderNetTask(() -> {
                busy.countDown();
                free.acquireUninterruptibly();
            }), 5));
        }
        assertTrue(busy.await(10, TimeUnit.SECONDS));
        ThreadPoolTaskHandler.addTask(withPriority(new ReaderNetTask(record("kept", done)), 5));
        ReaderNetTask removed = withPriority(new ReaderNetTask(record("removed", done)), 5);
        ThreadPoolTaskHandler.addTask(removed);
        ThreadPoolTaskHandler.removeTask(removed); // both have no URL: only the UUID tells them apart
        free.release(5);
        // All five workers are free now and "kept" runs. The latch needs two counts and "removed"
        // never gives one, so the 500 ms wait ends false.
        assertFalse(done.await(500, TimeUnit.MILLISECONDS));
        assertEquals(Collections.singletonList("kept"), order);
        // Task keys follow the class, so only tasks of one kind match.
        assertTrue(new ReaderIOTask().isSameKindOfTask(new ReaderIOTask()));
        assertFalse(new ReaderIOTask().isSameOfTask(new ReaderDBTask()));
    }

    @Test
    public void waitingIoTasksRunNewestFirst() throws Exception {
        Semaphore free = new Semaphore(0);
        CountDownLatch busy = new CountDownLatch(4), done = new CountDownLatch(2);
        // Four blocked tasks are expected to fill the IO pool, so "old" and "new" wait in its
        // queue.
        for (int i = 0; i < 4; i++) {
            ThreadPoolTaskHandler.addTask(new ReaderIOTask(() -> {
                busy.countDown();
                free.acquireUninterruptibly();
            }));
        }
        assertTrue(busy.await(10, TimeUnit.SECONDS));
        ThreadPoolTaskHandler.addTask(new ReaderIOTask(record("old", done)));
        ThreadPoolTaskHandler.addTask(new ReaderIOTask(record("new", done)));
        free.release(); // one worker frees and takes both, newest first
        boolean ran = done.await(10, TimeUnit.SECONDS);
        // Released only after the await, so the other three workers cannot take a waiting task
        // early and spoil the order. Released before the asserts, so a failure does not leave them
        // blocked.
        free.release(3);
        assertTrue(ran);
        assertEquals(Arrays.asList("new", "old"), order);
    }
}
