package com.ss.ttvideoengine.debugtool2.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Calls the listener repeatedly on the main thread.
 */
public class Timer {

    public final Handler mMainHandler;

    public int mInterval = 1000;

    public final TimerListener mListener;

    public Timer(@NonNull TimerListener listener) {
        this.mMainHandler = new Handler(Looper.getMainLooper());
        this.mListener = listener;
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    public void start() {
        // The first trigger comes on the next main-loop pass, then every mInterval ms. A start
        // while running restarts the one chain.
        mMainHandler.removeCallbacks(mRunnable);
        mMainHandler.post(mRunnable);
    }

    public void stop() {
        // Removes every pending post on this handler, which ends all chains.
        mMainHandler.removeCallbacksAndMessages(null);
    }

    public final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mListener.onTrigger();
            // mInterval is read on every run, so setInterval applies from the next post.
            mMainHandler.postDelayed(this, mInterval);
        }
    };

    public interface TimerListener {
        void onTrigger();
    }

}
