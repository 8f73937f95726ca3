package com.torbedor.utils.mmkv;

import android.content.Context;

/**
 * Key-value storage entry. MMKV's native library cannot load in this host, so init only keeps the
 * application context.
 */
public class KVStorage {
    public static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
