/*
 * Downloads a video URL to a local file through a VideoHttpChannel while a player reads the
 * growing file through read. setSource chooses the target and can stage the download in a ".tmp"
 * file; setRange adds a Range header; start reads what setSource stored, builds a fresh channel
 * and begins a resumable download. The channel's listener sets the shared finished flag through
 * markFailed or retryOrComplete, and it cancels the download when the response content type lacks
 * "video". read polls the file and sleeps while neither finished nor contentTypeError is set.
 */
package app.download;

import android.text.TextUtils;

import com.torbedor.net.AbsHttpChannel;
import com.torbedor.net.INetWork;
import com.torbedor.net.OnHttpEventListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import cache.CacheFileUtil;
import cache.CacheTask;
import http.VideoHttpChannel;
import player.VideoDataSource;

public class VideoCacheDataSource implements VideoDataSource, CacheTask {

    public String url;
    public String filePath;
    public String tempPath;
    public boolean useTempFile;
    public OnHttpEventListener listener;
    public VideoHttpChannel httpChannel;
    public INetWork network;
    public FileInputStream fileStream;
    public Object lock = new Object();

    public Map<String, String> headers;
    public Map<String, Object> extras;

    /**
     * Set by markFinished on failure, completion or close; no method here clears it, so once it is
     * true a read that finds no data returns -1.
     */
    public boolean finished;
    public boolean hasRange;
    public int rangeStart;
    public int rangeEnd;
    /**
     * Set when the header check in the listener rejects the response; read then throws instead of
     * waiting.
     */
    public boolean contentTypeError;

    public VideoCacheDataSource(INetWork network) {
        listener = new OnHttpEventListener() {
            @Override
            public void onHttpEvent(AbsHttpChannel absHttpChannel, int event, Object obj) {
                // Event 0 calls markFailed and event 7 calls retryOrComplete, which renames the
                // temp file. Event 8 reaches an empty handler, and event 10's payload is read as a
                // header map only when isLocationStatus is false.
                if (event == 0) {
                    markFailed();
                } else if (event == 7) {
                    retryOrComplete();
                } else if (event == 8) {
                    handleDone();
                }
                if (event == 10 && !absHttpChannel.isLocationStatus()) {
                    HashMap hashMap = (HashMap) obj;
                    String ct = (String) hashMap.get("content-type");
                    // A missing or empty content-type, or one without "video" such as "text/html",
                    // cancels the channel and makes later reads throw.
                    if (TextUtils.isEmpty(ct) || !ct.contains("video")) {
                        contentTypeError = true;
                        absHttpChannel.cancel();
                    }
                }
            }
        };
        this.network = network;
        this.headers = new HashMap<>();
        this.extras = new HashMap<>();
    }

    @Override
    public void setHeaders(HashMap<String, String> map) {
        this.headers = map;
    }

    @Override
    public void setExtras(HashMap<String, Object> map) {
        this.extras = map;
    }

    @Override
    public Object getExtra(String key) {
        return this.extras.get(key);
    }

    public void setSource(String url, String filePath, boolean useTempFile) {
        this.url = url;
        this.filePath = filePath;
        this.useTempFile = useTempFile;
        if (useTempFile) {
            // The download goes to filePath plus ".tmp" and is renamed on completion; without
            // useTempFile, tempPath keeps any earlier value.
            this.tempPath = filePath + ".tmp";
        }
    }

    @Override
    public void setRange(int rangeStart, int rangeEnd) {
        // Nothing clears hasRange, so every later start also sends a Range header.
        this.hasRange = true;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    @Override
    public void start() {
        // startDownload runs first because it replaces httpChannel, which the Range header and the
        // download call below both use.
        startDownload();
        if (this.hasRange) {
            int rangeStart = this.rangeStart;
            int rangeEnd = this.rangeEnd;
            // Resume: the temp file's length is added to rangeStart. For example, rangeStart 1000
            // with a 500-byte temp file requests from 1500. If that reaches a set rangeEnd, the
            // temp file is deleted and the range starts at its original value.
            if (this.useTempFile && CacheFileUtil.exists(this.tempPath)) {
                int downloadSize = ((int) CacheFileUtil.getLength(this.tempPath)) + rangeStart;
                if (rangeEnd != 0 && downloadSize >= rangeEnd) {
                    CacheFileUtil.delete(this.tempPath);
                } else {
                    rangeStart = downloadSize;
                }
            }
            // With rangeStart 1500 and rangeEnd 0 this gives "bytes=1500-"; with rangeEnd 3000 it
            // gives "bytes=1500-3000".
            String rangeValue = "bytes=" + rangeStart + "-";
            if (rangeEnd != 0) {
                rangeValue = rangeValue + rangeEnd;
            }
            this.httpChannel.setRequestProperty("Range", rangeValue);
        }
        try {
            File tempFile = new File(this.useTempFile ? this.tempPath : this.filePath);
            // Creates the target file if it is missing, and a failed creation is thrown and
            // handled as a failed download. The channel is given the rangeStart field, not the
            // resumed local value.
            if (tempFile.exists() || tempFile.createNewFile()) {
                this.httpChannel.setFileContinueBaseRange(this.rangeStart, this.rangeEnd);
                this.httpChannel.getUrlFileContinue(this.url, this.useTempFile ? this.tempPath : this.filePath);
                return;
            }
            throw new IOException();
        } catch (Exception e) {
            markFailed();
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int readLen;
        // Prefers the final file and falls back to the temp file, so reads continue after the
        // rename.
        String readPath = CacheFileUtil.exists(this.filePath) ? this.filePath : CacheFileUtil.exists(this.tempPath) ? this.tempPath : null;
        if (readPath != null) {
            // The previous read's stream is closed before the file is opened again.
            if (this.fileStream != null) {
                this.fileStream.close();
            }
            this.fileStream = new FileInputStream(readPath);
            // Each call reopens the file, skips to offset and reads up to length bytes into the
            // start of buffer. For example, offset 4096 on a 3000-byte file gives available 3000 ≤
            // 4096, so readLen is 0 and the data counts as not yet downloaded.
            readLen = (this.fileStream.available() <= offset || offset != this.fileStream.skip(offset)) ? 0 : this.fileStream.read(buffer, 0, length);
        } else {
            readLen = 0;
        }
        // nothing read yet: wait for the download unless it has already ended
        if (readLen == 0 || readLen == -1) {
            // The content-type check comes first, so a rejected response raises an error rather
            // than returning the -1 end-of-stream value.
            if (this.contentTypeError) {
                throw new IOException("video content-type err");
            } else if (this.finished) {
                return -1;
            } else {
                try {
                    // Sleeps one second and then returns 0 so the caller polls again; an interrupt
                    // is printed and swallowed.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return readLen;
    }

    @Override
    public void close() {
        if (this.httpChannel != null) {
            this.httpChannel.cancel();
        }
        if (this.fileStream != null) {
            try {
                this.fileStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Marking the source finished makes the next read that finds no new data return -1.
        markFinished();
    }

    @Override
    public void cancel() {
        if (this.httpChannel != null) {
            this.httpChannel.cancel();
            // Unlike pause and stop, which only cancel, cancel also asks the channel to delete its
            // file.
            this.httpChannel.deleteFile();
        }
    }

    @Override
    public void pause() {
        if (this.httpChannel != null) {
            this.httpChannel.cancel();
        }
    }

    @Override
    public void stop() {
        if (this.httpChannel != null) {
            this.httpChannel.cancel();
        }
    }

    @Override
    public boolean isFinished() {
        return this.finished;
    }

    public String getTempPath() {
        return this.tempPath;
    }


    /**
     * On completion the temp file becomes filePath. If no temp file exists, markFailed runs, but
     * it does only what markFinished already did.
     */
    private void retryOrComplete() {
        markFinished();
        if (this.useTempFile) {
            if (CacheFileUtil.exists(this.tempPath)) {
                CacheFileUtil.rename(this.tempPath, this.filePath);
            } else {
                markFailed();
            }
        }
    }

    private void markFailed() {
        markFinished();
    }

    private void handleDone() {
    }

    private void markFinished() {
        this.finished = true;
    }

    private void startDownload() {
        // A fresh download without a range discards any old temp file, while a ranged one keeps it
        // for start to resume from.
        if (!this.hasRange && this.useTempFile) {
            CacheFileUtil.delete(this.tempPath);
        }
        // Any previous channel is cancelled before it is replaced, and the shared listener is
        // attached to the new one.
        if (this.httpChannel != null) {
            this.httpChannel.cancel();
            this.httpChannel = null;
        }
        this.httpChannel = new VideoHttpChannel(this.network);
        this.httpChannel.setOnHttpEventListener(this.listener);
    }
}
