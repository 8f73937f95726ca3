/*
 * Appends snapshots of debug rows to a log file in the app's private files directory, running one
 * background write at a time. init must run first to set the directory; until then saveInfo
 * returns without writing or calling back. saveInfo checks its inputs on the caller's thread and
 * queues saveFile on a single-thread executor. saveFile writes a timestamp line, then one
 * name:value line per row, and reports the outcome through the listener.
 */
package com.ss.ttvideoengine.debugtool2.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ss.ttvideoengine.debugtool2.provider.DebugInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileHelper {
    public static final String DIR = "engine_debug_info";

    public static final String FILE_NAME = "debug_info.log";

    public File mDir;
    public String sDirPath;
    public String sFilePath = "";

    public ExecutorService mExecutor;
    /**
     * Set and cleared on the worker thread but read in saveInfo on the caller's thread, hence
     * volatile.
     */
    public volatile boolean mRunning;

    public FileOutputStream mFos;


    public final static FileHelper sInstance = new FileHelper();


    public static FileHelper getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        if (context == null) return;
        sDirPath = context.getFilesDir().getAbsolutePath() + File.separator + DIR;
        if (!TextUtils.isEmpty(sDirPath)) {
            mDir = new File(sDirPath);
            mDir.mkdirs();
        }
    }

    public synchronized void release() {
        if (mExecutor != null) {
            // shutdownNow may interrupt a write in progress; the next saveInfo creates a fresh
            // executor.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    public synchronized void saveInfo(List<DebugInfo> debugInfos, SaveInfoListener listener) {
        if (mDir == null) return;

        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor();
        }

        // A save requested while this flag is still set is dropped without calling the listener.
        if (mRunning) return;

        if (debugInfos == null) {
            listener.onResult(false);
            return;
        }

        if (!mDir.exists()) {
            boolean result = mDir.mkdirs();
            if (!result) {
                listener.onResult(false);
                return;
            }
        }

        mExecutor.execute(() -> saveFile(debugInfos, listener));
    }

    private void saveFile(List<DebugInfo> debugInfos, SaveInfoListener listener) {
        try {
            mRunning = true;

            File file = new File(sDirPath, FILE_NAME);
            sFilePath = file.getAbsolutePath();
            // Opened in append mode, so each save adds a new timestamped block after the earlier
            // ones.
            mFos = new FileOutputStream(file, true);
            String date = Utils.timestamp2Date(System.currentTimeMillis());
            mFos.write(("\n" + date +"\n").getBytes());
            for (DebugInfo info : debugInfos) {
                String value = info.getValue();
                // A null value is written as an empty string, giving a line like "name:".
                if (value == null) value = "";
                mFos.write((info.getName() + ":" + value + "\n").getBytes());
            }
            // The listener runs on the executor thread, not on the caller's thread.
            listener.onResult(true);
        }catch (IOException e) {
            e.printStackTrace();
            listener.onResult(false);
        }finally {
            if (mFos != null) {
                try {
                    mFos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mFos = null;
            }
            // Cleared in finally so that a failed write does not block later saves.
            mRunning = false;
        }
    }

    /**
     * Stays empty until the first save has started.
     */
    public String getLogPath() {
        return sFilePath;
    }


    public interface SaveInfoListener {
        void onResult(boolean result);
    }
}
