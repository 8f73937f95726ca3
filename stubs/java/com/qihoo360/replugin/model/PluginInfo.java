// Stand-in for the RePlugin plugin framework (com.qihoo360.replugin), which is not served: an
// installed plugin, named by its APK's package.
package com.qihoo360.replugin.model;

import java.io.File;

public class PluginInfo {

    private final String name;
    private final int version;
    private final File apkFile;

    public PluginInfo(String name, int version, File apkFile) {
        this.name = name;
        this.version = version;
        this.apkFile = apkFile;
    }

    public String getName() {
        return name;
    }

    /**
     * The APK's versionCode.
     */
    public int getVersion() {
        return version;
    }

    public File getApkFile() {
        return apkFile;
    }
}
