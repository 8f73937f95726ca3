/*
 * Gives the whole process one static ActionObservable, so a sendBroadcast from any caller reaches
 * the same observers.
 */
package com.torbedor.utils.action;

import android.content.Intent;

import com.torbedor.utils.idea.ActionObservable;

/**
 * In-process broadcasts through one shared ActionObservable.
 */
public class ActionManager {
    public static final ActionObservable mActionObservable = new ActionObservable();

    public static void sendBroadcast(Intent intent) {
        mActionObservable.sendBroadcast(intent);
    }
}
