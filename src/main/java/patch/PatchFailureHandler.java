package patch;

import app.plugin.update.PluginPaths;
import download.DownloadInfo;
import download.DownloadManager;

/**
 * A diff update that could not be applied falls back to the full download.
 */
public class PatchFailureHandler {

    /**
     * Moves info to the full package (url from its "updateURL" property, path
     * PluginPaths.getPluginApkPath) and starts that download.
     */
    public static void onPatchFailed(DownloadInfo info) {
        DownloadManager.getInstance().remove(info.downloadState.key, false);
        info.url = info.properties.get("updateURL");
        info.filePath = PluginPaths.getPluginApkPath(info.id);
        info.downloadState.key = info.filePath;
        info.properties.remove("isDiffUpdate");
        DownloadManager.getInstance().add(info);
        DownloadManager.getInstance().start(info.downloadState.key);
    }
}
