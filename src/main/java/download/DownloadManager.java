/*
 * Keeps DownloadInfo objects and their running HttpChannels in two maps keyed by file path. add
 * registers an info, and start opens a channel and broadcasts Start. The channel's listener calls
 * end, which drops the channel, resets status and broadcasts Finish or Error. remove cancels a
 * download and forgets it. A key must be added before start, or start does nothing.
 */
package download;

import android.content.Context;
import android.content.Intent;

import app.plugin.update.PluginUpdateChecker;

import com.torbedor.net.AbsHttpChannel;
import com.torbedor.network.net.HttpChannel;
import com.torbedor.utils.ContextUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs downloads on HttpChannels and broadcasts com.torbedor.iReader.download.Start, Finish and
 * Error with extras "id" and "filePath". A failed download leaves no file.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final ConcurrentHashMap<String, DownloadInfo> infos = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, AbsHttpChannel> channels = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps info under its key unless a download under that key is running.
     */
    public void add(DownloadInfo info) {
        DownloadInfo old = infos.get(info.downloadState.key);
        // A running download keeps its info, so re-adding the same path mid-download is ignored
        // rather than replacing the object the listener updates.
        if (old == null || old.downloadState.status != 1) {
            infos.put(info.downloadState.key, info);
        }
    }

    /**
     * Forgets the download at path, stopping it if it runs.
     */
    public void remove(String path, boolean deleteFile) {
        DownloadInfo info = infos.remove(path);
        AbsHttpChannel channel = channels.remove(path);
        if (channel != null) {
            channel.cancel();
        }
        if (info != null) {
            // The reset lets a caller that still holds this info add and start it again, as
            // PatchFailureHandler does after changing its key.
            info.downloadState.status = 0;
        }
        if (deleteFile) {
            new File(path).delete();
        }
    }

    public void start(String key) {
        DownloadInfo info = infos.get(key);
        // An unknown key or a running download makes start a no-op, so a second start never opens
        // a second channel.
        if (info == null || info.downloadState.status == 1) {
            return;
        }
        info.downloadState.status = 1;
        HttpChannel channel = new HttpChannel();
        channel.setOnHttpEventListener((absHttpChannel, event, obj) -> {
            // Event 7 ends the download with Finish and event 0 with Error. All other event
            // numbers are ignored.
            if (event == 7) {
                end(key, info, absHttpChannel, "com.torbedor.iReader.download.Finish");
                // A plugin is applied by its id right after the Finish broadcast.
                if (info.isPlugin) {
                    PluginUpdateChecker.getInstance().applyUpdate(info.id);
                }
            } else if (event == 0) {
                absHttpChannel.deleteFile();
                end(key, info, absHttpChannel, "com.torbedor.iReader.download.Error");
            }
        });
        // The channel is stored before the request starts, so remove can find and cancel it at
        // once.
        channels.put(key, channel);
        broadcast("com.torbedor.iReader.download.Start", info);
        channel.getUrlFileContinue(info.url, info.getFilePath());
    }

    private void end(String key, DownloadInfo info, AbsHttpChannel channel, String action) {
        // The two-argument remove drops the entry only if it is still this channel. A late event
        // from an old channel cannot remove a newer one started for the same key.
        channels.remove(key, channel);
        info.downloadState.status = 0;
        broadcast(action, info);
    }

    private void broadcast(String action, DownloadInfo info) {
        Context context = ContextUtils.getContext();
        Intent intent = new Intent(action);
        // setPackage keeps the broadcast inside this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("id", info.id);
        intent.putExtra("filePath", info.getFilePath());
        context.sendBroadcast(intent);
    }
}
