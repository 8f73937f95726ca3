/*
 * Key-value storage contract that reads like SharedPreferences and edits like its Editor, adding
 * immediate sync, prefix key listing and import from existing SharedPreferences.
 */
package com.torbedor.utils.mmkv;

import android.content.SharedPreferences;

public interface IKVStorageExecutor extends SharedPreferences, SharedPreferences.Editor
{
    /**
     * 即时同步数据
     */
    void sync();

    /**
     * 返回带指定前缀的所有key
     */
    String[] allKeys(String prefix);

    /**
     * 从SharedPreferences导入数据，返回导入的数量
     */
    int importFromSharedPreferences(SharedPreferences preference);
}
