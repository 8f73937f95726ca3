/*
 * Sends an intent through LocalBroadcastManager on the main thread via
 * MainThreadRunner.callWithTimeout, and rethrows any failure wrapped in a RuntimeException.
 */
package app.mainthread;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Callable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class IntentSender {

    public static void dispatchIntent(final Context context, final Intent intent) {
        try {
            // Off the main thread this waits at most 10 000 ms. A timeout returns quietly, and the
            // broadcast may still go out later.
            MainThreadRunner.callWithTimeout(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    return null;
                }
            }, 10 * 1000);
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }
}
