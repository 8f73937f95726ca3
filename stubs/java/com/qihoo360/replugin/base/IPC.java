// Stand-in for the RePlugin plugin framework (com.qihoo360.replugin), which is not served: the
// host runs as one process, which is the framework's persistent process.
package com.qihoo360.replugin.base;

public class IPC {

    public static boolean isPersistentProcess() {
        return true;
    }
}
