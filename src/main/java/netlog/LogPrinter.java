/*
 * Routes OkHttp log lines to LOG.D under the tag "NetworkClient", so they appear only while LOG's
 * debug flag is set.
 */
package netlog;

import androidx.annotation.NonNull;

import com.torbedor.utils.LOG;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Sends the HTTP log lines to LOG.
 */
public class LogPrinter implements HttpLoggingInterceptor.Logger {
    public static final String TAG = "NetworkClient";

    @Override
    public void log(@NonNull String message) {
        LOG.D(TAG, message);
    }
}
