package download;

/**
 * One download: url -> filePath. The DownloadManager knows it by downloadState.key, the file path.
 */
public class DownloadInfo {

    public static class DownloadState {
        /**
         * 1 while the download runs, else 0.
         */
        public volatile int status;
        public String key;
    }

    public String id;
    public String url;
    public String filePath;
    public double version;
    public boolean isPlugin;
    public DownloadProperties properties;
    public final DownloadState downloadState = new DownloadState();

    /**
     * The argN arguments are not kept: nothing reads them.
     */
    public DownloadInfo(int arg0, String filePath, int arg2, String url, String arg4, String id,
                        String arg6, String arg7, String arg8, String arg9, double version,
                        String arg11, boolean arg12, DownloadProperties properties) {
        this.filePath = filePath;
        this.url = url;
        this.id = id;
        this.version = version;
        this.properties = properties;
        downloadState.key = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
