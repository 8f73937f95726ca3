package com.torbedor.utils.mmkv;

/**
 * Callback reporting the start, completion or failure of a migration identified by a prefix.
 */
public interface IMigrateListener
{
    void onStart(String prefix);
    void onComplete(String prefix);
    void onFail(String prefix);
}
