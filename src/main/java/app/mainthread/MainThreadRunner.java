package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class MainThreadRunner {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * On the main looper the callable runs inline, because posting and then waiting here would
     * block the very thread that must run it.
     */
    public static <T> T callWithTimeout(Callable<T> callable, int timeoutMS) throws Throwable {
        if (mainHandler.getLooper() == Looper.myLooper()) {
            return callable.call();
        } else {
            return postAndWait(callable, timeoutMS);
        }
    }

    public static <T> T postAndWait(final Callable<T> callable, int timeoutMS) throws Throwable {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Throwable> error = new AtomicReference<Throwable>();
        final CountDownLatch latch = new CountDownLatch(1);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    result.set(callable.call());
                } catch (Throwable e) {
                    error.set(e);
                }

                latch.countDown();
            }
        });

        try {
            // A timeout or interrupt ends the wait without error, and the callable may still run
            // later. The result is then whatever was set by that time, usually null. An interrupt
            // stays set on the thread.
            latch.await(timeoutMS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        Throwable probablyAnError = error.get();
        if (probablyAnError != null) {
            throw probablyAnError;
        }

        return result.get();
    }
}
