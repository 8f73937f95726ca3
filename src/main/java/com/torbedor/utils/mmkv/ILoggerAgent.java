package com.torbedor.utils.mmkv;

/**
 * Logging callback with one method per level, each taking a prefix, the message and a force flag.
 */
public interface ILoggerAgent
{
    void d(String prefix,String log,boolean force);
    void e(String prefix,String log,boolean force);
    void i(String prefix,String log,boolean force);
    void v(String prefix,String log,boolean force);
    void w(String prefix,String log,boolean force);
}
