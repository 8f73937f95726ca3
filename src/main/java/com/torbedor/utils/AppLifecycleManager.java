/*
 * Tracks whether the app is in the foreground by counting started activities, once init has hooked
 * the Application's activity lifecycle callbacks. Created and destroyed activities are added to
 * and removed from ActivityStack. The count reaching zero fires onBackground, and a later return
 * to one fires onForeground. Both events notify the registered Callbacks.
 */
package com.torbedor.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torbedor.utils.event.SensorDataManager;

import java.util.LinkedList;

public class AppLifecycleManager {

    public static volatile AppLifecycleManager manager;
    public volatile boolean hasInit;

    public static AppLifecycleManager getInstance() {
        // The whole method holds the class lock, so the inner check and lock only repeat the outer
        // ones.
        synchronized (AppLifecycleManager.class) {
            if (manager == null) {
                synchronized (AppLifecycleManager.class) {
                    if (manager == null) {
                        manager = new AppLifecycleManager();
                    }
                }
            }
            return manager;
        }
    }

    public int startedActivityCount = 0;
    public boolean hasOnBackground;

    public boolean isForeground = true;
    public LinkedList<Callback> callbacks = new LinkedList<>();

    public void init(Application application) {
        // Keeps the lifecycle callbacks from being registered twice, which would change the count
        // twice per event.
        if (hasInit)
            return;
        hasInit = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                ActivityStack.getInstance().add(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // hasOnBackground keeps the first launch from firing onForeground. Switching
                // activities fires neither event, because the new activity starts (count 2) before
                // the old one stops (back to 1).
                if (++startedActivityCount == 1 && hasOnBackground) {
                    onForeground();
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

                // Example: with one visible activity, the user presses Home, the count drops from
                // 1 to 0 and onBackground runs. Reopening brings it back to 1 with hasOnBackground
                // set, so onForeground runs.
                if (--startedActivityCount == 0) {
                    onBackground();
                }

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                ActivityStack.getInstance().remove(activity);
            }
        });


    }


    public boolean isForeground() {
        return isForeground;
    }

    public void register(Callback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void unregister(Callback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

    public interface Callback {

        void onBackground();

        void onForeground();
    }

    private void onBackground() {
        isForeground = false;

        // Sensor data is flushed only after the user has agreed to the privacy dialog. That check
        // reads the same stored flag as network permission.
        if(NetwarnConfirm.isAgreePrivacyDialog()){
            SensorDataManager.sendSensorDataNow();
        }

        // Set once and never cleared, so every later return to a count of one fires onForeground.
        hasOnBackground = true;
        if (callbacks == null || callbacks.size() < 1) {
            return;
        }
        // Callbacks must not register or unregister from inside onBackground or onForeground.
        // Changing the LinkedList during this for-each loop throws
        // ConcurrentModificationException.
        for (Callback callback : callbacks) {
            if (callback == null) {
                continue;
            }
            callback.onBackground();
        }
    }

    private void onForeground() {
        isForeground = true;
        if (callbacks == null || callbacks.size() < 1) {
            return;
        }
        for (Callback callback : callbacks) {
            if (callback == null) {
                continue;
            }
            callback.onForeground();
        }
    }

}
