/*
 * Keeps one background HandlerThread per name and hands out a ReaderHandler on its looper. Tasks
 * posted under the same name run one at a time, in time order, on that one thread.
 */
package com.torbedor.utils.threadpool.dispatcher;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名字分发任务的消息队列，每个名字一个 HandlerThread
 */
public class ReaderQueueDispatcher {

    private static final ReaderQueueDispatcher INSTANCE = new ReaderQueueDispatcher();

    private final Map<String, ReaderHandler> mHandlers = new HashMap<>();

    public static ReaderQueueDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so two callers asking for a new name at once cannot start two threads for it.
     * Threads are never quit or removed, so each distinct name keeps its thread for the life of
     * the process.
     */
    public synchronized ReaderHandler getReaderHandler(String name) {
        ReaderHandler handler = mHandlers.get(name);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            // getLooper waits until the started thread has prepared its looper, which is why start
            // must come first.
            handler = new ReaderHandler(thread.getLooper());
            mHandlers.put(name, handler);
        }
        return handler;
    }

    public static class ReaderHandler extends Handler {

        ReaderHandler(Looper looper) {
            super(looper);
        }

        public void addTask(Runnable task, long delayMillis) {
            // The delay counts from now on the uptime clock.
            postDelayed(task, delayMillis);
        }

        /**
         * uptimeMillis 早于当前时间时，任务按时间先后排到队列前面
         */
        public void addTaskAtTime(Runnable task, long uptimeMillis) {
            postAtTime(task, uptimeMillis);
        }

        public void removeTask(Runnable task) {
            // Removes every pending post of this same Runnable object. A task that is already
            // running is not stopped.
            removeCallbacks(task);
        }
    }
}
