/*
 * Finds, downloads and installs plugin updates for the RePlugin host. checkUpdates runs at most
 * once per stored interval: it posts the encoded list of installed plugins and turns each returned
 * entry into a DownloadInfo. requestPluginUpdate fetches the entry for a single plugin on demand.
 * Both paths cache entries in pluginInfoMap by id and then call applyUpdate, which installs a file
 * that is already downloaded, merging a diff patch first when needed, or else starts the download
 * through DownloadManager. Results are announced with broadcasts through ActionManager, and the
 * single instance is created lazily by the holder class.
 */
package app.plugin.update;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.torbedor.iReader.tools.PatchUtil;
import com.torbedor.net.AbsHttpChannel;
import com.torbedor.net.OnHttpEventListener;
import com.torbedor.network.URL;
import com.torbedor.network.net.HttpChannel;
import com.torbedor.utils.ContextUtils;
import com.torbedor.utils.FILE;
import com.torbedor.utils.LOG;
import com.torbedor.utils.action.ActionManager;
import com.torbedor.utils.db.SPHelper;

import request.JsonRequest;
import request.RequestListener;
import request.RequestResult;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import patch.PatchFailureHandler;

import plugincheck.PluginListEncoder;

import download.DownloadInfo;
import download.DownloadManager;
import download.DownloadProperties;

public class PluginUpdateChecker {
    public static final String TAG = "PluginCheckUpdate";
    /**
     * 4 * 3600 * 1000 = 14,400,000 ms, so server checks are at least four hours apart.
     */
    public static final long CHECK_INTERVAL_MS = 4 * 3600 * 1000;
    public static final String KEY_LAST_CHECK_TIME = "last_check_time";
    public static int PLUGIN_NOT_FOUND_CODE = 1;


    /**
     * Holds the latest server entry per plugin id; applyUpdate reads only from here, so an entry
     * must be put before it is called.
     */
    public final ConcurrentHashMap<String, DownloadInfo> pluginInfoMap = new ConcurrentHashMap<>();
    /**
     * Ids with a single-plugin request in flight: each is added before the request and removed in
     * both listener callbacks, so repeat calls made during a request are ignored.
     */
    public final HashSet<String> pendingPlugins = new HashSet<>();


    public PluginUpdateChecker() {
    }

    // 静态内部类单例
    public static final class InstanceHolder {
        // 延迟加载，线程安全
        public static final PluginUpdateChecker INSTANCE = new PluginUpdateChecker();
    }

    public static PluginUpdateChecker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private DownloadInfo buildPluginInfo(JSONObject jsonObject) {
        // The server's "type" field is used as the plugin id.
        String pluginId = jsonObject.optString("type");
        String version = jsonObject.optString("version");
        String downloadType = jsonObject.optString("downloadType", "1");
        String downloadUrl = jsonObject.optString("downloadUrl", "");
        DownloadProperties properties = new DownloadProperties();
        properties.put("downloadtype", downloadType);
        String path = PluginPaths.getPluginApkPath(pluginId);
        // A non-empty diffUrl makes the task download the patch into the patch path, keep the full
        // package URL under "updateURL" and set isDiffUpdate; otherwise the full package is
        // downloaded to the APK path.
        String updateURL = jsonObject.optString("diffUrl", "");
        if (!TextUtils.isEmpty(updateURL)) {//差量更新
            properties.put("updateURL", downloadUrl);
            path = PluginPaths.getPluginPatchPath(pluginId);
            properties.put("isDiffUpdate", "true");
        } else {
            updateURL = downloadUrl;
        }
        // The plugin folder is created before the DownloadInfo points into it.
        FILE.createDir(PluginPaths.getPluginDir(pluginId));
        // version must parse as a number; an empty or non-numeric value makes Double.valueOf throw
        // NumberFormatException.
        DownloadInfo pluginInfo = new DownloadInfo(8, path, 0,
                updateURL, "", pluginId, "", "", "", "", Double.valueOf(version), "", true, properties);
        pluginInfo.isPlugin = true;
        return pluginInfo;
    }

    private void broadcastInstallResult(String pluginId, double pluginVersion) {
        Intent intent = new Intent("action_plugin_install");
        intent.putExtra("pluginId", pluginId);
        intent.putExtra("pluginVersion", pluginVersion);
        // Always sends success; failures are announced through action_plugin_info or
        // PatchFailureHandler instead.
        intent.putExtra("actionSuccess", true);
        ActionManager.sendBroadcast(intent);
    }


    /**
     * 尝试安装插件更新，未安装时交给下载管理继续处理
     */
    public void applyUpdate(String pluginId) {
        // Does nothing for an id that neither checkUpdates nor requestPluginUpdate has cached, or
        // when the entry's download status is 1.
        DownloadInfo pluginInfo = pluginInfoMap.get(pluginId);
        if (pluginInfo == null || pluginInfo.downloadState.status == 1) {
            return;
        }
        // The entry is added to DownloadManager first; the end of the method then either removes
        // it or starts it by key.
        DownloadManager.getInstance().add(pluginInfo);

        String pluginPath = pluginInfo.getFilePath();
        boolean installed = false;
        if (FILE.isExist(pluginPath)) {
            // Patching starts from the APK of the currently installed plugin and writes the merged
            // package to the regular APK path; the patch file is deleted whatever the result.
            if (!TextUtils.isEmpty(pluginInfo.properties.get("isDiffUpdate"))) {//差量包合成后再安装
                PluginInfo oldPluginInfo = RePlugin.getPluginInfo(pluginId);
                String oldFile = oldPluginInfo.getApkFile().getAbsolutePath();
                String newFile = PluginPaths.getPluginApkPath(pluginInfo.id);
                PatchUtil.patch(oldFile, newFile, pluginPath);
                FILE.deleteFileSafe(new File(pluginInfo.getFilePath()));
                // A missing output means the merge failed, and the method returns before the
                // version check and the DownloadManager step.
                if (!FILE.isExist(PluginPaths.getPluginApkPath(pluginInfo.id))) {
                    PatchFailureHandler.onPatchFailed(pluginInfo);
                    return;
                } else {
                    // The merged file is parsed as an archive; only one that yields package and
                    // application info is installed, otherwise it is deleted and reported as a
                    // patch failure.
                    PackageInfo packageInfo = ContextUtils.getContext().getPackageManager()
                            .getPackageArchiveInfo(PluginPaths.getPluginApkPath(pluginInfo.id), PackageManager.GET_META_DATA);
                    if (packageInfo != null && packageInfo.applicationInfo != null) {
                        //合成后的安装包有效才安装
                        RePlugin.install(PluginPaths.getPluginApkPath(pluginInfo.id));
                        installed = true;
                    } else {
                        FILE.deleteFileSafe(new File(PluginPaths.getPluginApkPath(pluginInfo.id)));
                        PatchFailureHandler.onPatchFailed(pluginInfo);
                        return;
                    }
                }
            } else {
                RePlugin.install(pluginPath);
                installed = true;
            }
        }
        // Example: a cached version of 3.0 against installed version 3 counts as done and is
        // broadcast even with no file; against installed version 2 with no file, the download is
        // started.
        int currentPluginVersion = RePlugin.getPluginVersion(pluginId);
        if (pluginInfo.version <= currentPluginVersion) {
            broadcastInstallResult(pluginId, pluginInfo.version);
            installed = true;
        }

        // After an install, or when nothing newer is needed, the download record for the file path
        // is removed; otherwise the download is started by its key.
        if (installed) {
            DownloadManager.getInstance().remove(pluginInfo.getFilePath(), true);
        } else {
            DownloadManager.getInstance().start(pluginInfo.downloadState.key);
        }
    }

    public void checkUpdates() {
        long lastCheckTime = SPHelper.getInstance().getLong(KEY_LAST_CHECK_TIME, 0L);
        long curTime = System.currentTimeMillis();
        // With no stored time the default of 0 lets the first call through.
        if (curTime - lastCheckTime < CHECK_INTERVAL_MS) {
            LOG.D(TAG, "check time intervel fail!!!");
            return;
        }
        // The new time is stored before the request is sent, so a failed request still waits a
        // full interval before the next try.
        SPHelper.getInstance().setLong(KEY_LAST_CHECK_TIME, curTime);
        List<PluginInfo> pluginInfos = RePlugin.getPluginInfoList();
        // No request is sent when the encoder returns null.
        byte[] compressedData = PluginListEncoder.encode(pluginInfos);
        if (compressedData != null) {
            HttpChannel channel = new HttpChannel();
            channel.setOnHttpEventListener(new OnHttpEventListener() {
                @Override
                public void onHttpEvent(AbsHttpChannel absHttpChannel, int event, Object object) {
                    switch (event) {
                        // Only event 6 is handled, and its object is cast to the response bytes;
                        // every other event is ignored.
                        case 6 -> {
                            try {
                                byte[] response = (byte[]) object;
                                String result = new String(response, "UTF-8");
                                LOG.D(TAG, "result >>> " + result);
                                JSONObject jsonObject = new JSONObject(result);
                                JSONArray groups = jsonObject.optJSONArray("data");
                                int groupCount = groups == null ? 0 : groups.length();
                                for (int i = 0; i < groupCount; i++) {
                                    JSONObject group = groups.getJSONObject(i);
                                    // Each group's "data" holds JSON array text rather than a
                                    // nested array, so it is read as a string and parsed again.
                                    JSONArray plugins = new JSONArray(group.optString("data"));
                                    for (int j = 0; j < plugins.length(); j++) {
                                        JSONObject plugin = plugins.optJSONObject(j);
                                        // Any exception here, such as a bad version or a missing
                                        // object, ends both loops and is swallowed, so the entries
                                        // after the failing one are skipped.
                                        DownloadInfo info = buildPluginInfo(plugin);
                                        pluginInfoMap.put(info.id, info);
                                        applyUpdate(info.id);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                        default -> {
                        }
                    }
                }
            });
            StringBuilder stringBuilder = new StringBuilder(URL.URL_BASE_PHP);
            stringBuilder.append("/message/taskConfigure");
            // The query ends in "?package=" followed by the package name, or left empty when the
            // name is null.
            String packName = ContextUtils.getContext().getPackageName();
            if (packName != null) {
                stringBuilder.append("?package=").append(packName);
            } else {
                stringBuilder.append("?package=");
            }
            String url = URL.appendURLParam(stringBuilder.toString());
            LOG.D(TAG, "url >>> " + url);
            channel.getUrlByteArray(url, compressedData);
        }
    }

    public void requestPluginUpdate(String pluginId) {
        // Any installed version counts: its version is broadcast and no server request is made.
        PluginInfo info = RePlugin.getPluginInfo(pluginId);
        if (info != null) {
            broadcastInstallResult(pluginId, info.getVersion());
            return;
        }
        // An entry cached by an earlier check is applied directly, without a new request.
        if (pluginInfoMap.containsKey(pluginId)) {
            applyUpdate(pluginId);
            return;
        }
        if (pendingPlugins.contains(pluginId)) {
            return;
        }
        pendingPlugins.add(pluginId);
        JsonRequest<DownloadInfo> req = new JsonRequest<DownloadInfo>() {
            @Override
            public DownloadInfo parse(String jsonObject) throws JSONException {
                return buildPluginInfo(new JSONObject(jsonObject));
            }
        };
        req.setListener(new RequestListener<DownloadInfo>() {
            @Override
            public void onFail(int errCode, String msg) {
                // A not-found code for a plugin that has since been installed is reported as
                // success with the installed version.
                if (errCode == PLUGIN_NOT_FOUND_CODE && RePlugin.getPluginInfo(pluginId) != null) {
                    // 按当前已安装的插件版本广播安装结果
                    broadcastInstallResult(pluginId, RePlugin.getPluginVersion(pluginId));
                } else {
                    Intent intent = new Intent("action_plugin_info");
                    intent.putExtra("actionSuccess", false);
                    intent.putExtra("pluginId", pluginId);
                    // noPlugin is true for every non-zero error code.
                    intent.putExtra("noPlugin", errCode != 0);
                    ActionManager.sendBroadcast(intent);
                }
                // Clearing the pending id in both callbacks lets a later call try again.
                pendingPlugins.remove(pluginId);
            }

            @Override
            public void onSuccess(RequestResult<DownloadInfo> obj) {
                DownloadInfo info = obj.data;
                // Only an entry newer than the installed version is cached and applied; otherwise
                // the installed version is broadcast as the result.
                if (info.version > RePlugin.getPluginVersion(pluginId)) {
                    pluginInfoMap.put(info.id, info);
                    applyUpdate(info.id);
                } else {
                    broadcastInstallResult(pluginId, RePlugin.getPluginVersion(pluginId));
                }
                pendingPlugins.remove(pluginId);
            }
        });
        StringBuilder builder = new StringBuilder();
        // The query carries the id, the installed version, refresh=1 and the app package name.
        builder.append(URL.URL_CLIENT_PLUGIN).append("?")
                .append("plugin_id=").append(pluginId).append("&")
                .append("plugin_version=").append(RePlugin.getPluginVersion(pluginId)).append("&")
                .append("refresh=").append("1").append("&")
                .append("package=").append(ContextUtils.getContext().getPackageName());
        String url = URL.appendURLParam(builder.toString());
        req.getUrlString(url);
    }

}
