/*
 * Derives each plugin's apk and patch paths from one per-id folder, so all three methods agree on
 * the directory.
 */
package app.plugin.update;

import com.torbedor.utils.ContextUtils;

/**
 * Files of a plugin update, under <filesDir>/plugins/<id>/.
 */
public class PluginPaths {

    public static String getPluginDir(String id) {
        return ContextUtils.getContext().getFilesDir().getAbsolutePath() + "/plugins/" + id + "/";
    }

    public static String getPluginApkPath(String id) {
        // For id "a" this gives <filesDir>/plugins/a/a.apk, next to a.patch from the method below.
        return getPluginDir(id) + id + ".apk";
    }

    public static String getPluginPatchPath(String id) {
        return getPluginDir(id) + id + ".patch";
    }
}
