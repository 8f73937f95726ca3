/*
 * Holds process-wide static state that the base classes read and write: the application context,
 * the current handler, and flags for onCreate and multi-window mode. The fields are public, so
 * they can also be written without the setters.
 */
package com.torbedor.base;

import android.content.Context;
import android.os.Handler;

import com.torbedor.utils.LOG;
import com.torbedor.utils.event.SensorDataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide state shared by the base classes.
 */
public class APP {
    public static Context mAppContext;
    public static Handler mCurrentHandler;
    /**
     * Volatile, so a write on one thread is seen by readers on other threads without locking.
     */
    public volatile static boolean mCalledOnCreate = false;
    /**
     * Kept up to date by ActivityBase.
     */
    public static boolean isInMultiWindowMode = false;

    public static void setContext(Context context) {
        mAppContext = context;
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    public static void setCurrentHandler(Handler handler) {
        mCurrentHandler = handler;
    }

    /**
     * Reports the app start for this visitor to analytics.
     */
    public static void launchInitAppEvent(String visitorId, boolean isFirst) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("visitor_id", visitorId);
            properties.put("is_first", isFirst);
            SensorDataManager.trackEvent("task_general_init_app", properties);
        } catch (JSONException e) {
            LOG.e(e);
        }
    }
}
