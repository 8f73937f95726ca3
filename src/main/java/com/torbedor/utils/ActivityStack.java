/*
 * Keeps a process-wide list of activities in the order they were added, so the app can look one up
 * by simple class name, take the most recently added one, send its task to the back, or finish
 * them all and kill the process. The list is static and shared by every instance, and it changes
 * only through add and remove. Two static helpers ask ActivityManager whether a component or the
 * whole app is in the foreground.
 */
package com.torbedor.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
    public static ActivityStack instance;
    public static LinkedList<Activity> activityList = new LinkedList<>();

    /**
     * 单一实例
     */
    public static ActivityStack getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ActivityStack.class) {

                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 是否在前台
     */
    public static boolean isForeground(Context context, String cmpName) {
        if (context == null || TextUtils.isEmpty(cmpName)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Only the top running task is requested, and the name is compared with its top activity's
        // full class name.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

        if (taskInfo != null && taskInfo.size() > 0) {
            if (cmpName.equals(taskInfo.get(0).topActivity.getClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 添加activity
     *
     * @param activity activity对象
     */
    public void add(Activity activity) {
        // Duplicates are ignored, so an activity added twice keeps its first position and one
        // remove call drops it.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 关闭退出应用程序
     */
    public void exitApp() {

        // Each tracked activity is finished first, then the current process is killed and the JVM
        // exits, so this call does not return.
        for (Activity activity : activityList) {
            if (activity == null) {
                continue;
            }

            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 根据activity名字获取activity。
     *
     * @param name activity类名
     * @return Activity
     */

    public Activity getActivityByName(String name) {

        for (Activity activity : activityList) {
            // Matches on the simple class name, so when two tracked activities share a simple name
            // the one added first is returned.
            if (TextUtils.equals(activity.getClass().getSimpleName(), name)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 获取开启的最顶层activity
     *
     * @return Activity
     */
    public Activity getTopActivity() {
        if (activityList != null && activityList.size() > 0) {
            // The last added activity counts as the top, since add appends to the end.
            return activityList.getLast();
        }
        return null;
    }


    /**
     * 将从应用退出至后台。(后台不保证);
     */
    public void moveToBackAllActivities() {

        Activity activity = getTopActivity();

        // This is the one-argument isForeground overload, which checks the whole app process,
        // since an Activity is a Context; exceptions from moveTaskToBack are swallowed.
        if (activity != null && isForeground(activity)) {
            try {
                activity.moveTaskToBack(true);
            } catch (Exception e) {

            }

        }
    }

    /**
     * 删除栈内activity的元素
     */
    public void remove(Activity activity) {

        activityList.remove(activity);
    }

    /**
     * 程序是否在前台运行
     */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        // The app counts as foreground when a running process has this package's name and
        // foreground importance.
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.processName.equals(context.getPackageName())
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
