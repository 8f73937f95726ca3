/*
 * Streams a Retrofit download response body into a file and reports progress, completion or
 * failure to a DownloadCallBack. The constructor stores a response that has already been received.
 * start either runs downloadToFile on the calling thread or submits it to the OkHttp dispatcher's
 * executor. downloadToFile checks the path and response, builds the final file name through
 * normalizePath and ensureFileExtension, copies the body in 1 KB chunks and reports through the
 * notify methods. With sync false, every callback is passed to UIQueuedWork.runInMain instead of
 * being called on the worker thread.
 */
package app.download2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torbedor.readBasics.net.network.NetworkClient;
import com.torbedor.readBasics.net.network.callback.DownloadCallBack;
import com.torbedor.readBasics.net.network.exception.BaseException;
import com.torbedor.readBasics.net.network.response.NetResponse;
import com.torbedor.readBasics.net.network.utils.UIQueuedWork;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Response;

import app.net.ExceptionResponses;

public class DownloadTask {

    public static String apkMimeType = "application/vnd.android.package-archive";
    public static String pngMimeType = "image/png";
    public static String jpgMimeType = "image/jpg";
    public static String htmlMimeType = "text/html; charset=utf-8";

    /**
     * Static, so it is shared by all tasks: ensureFileExtension overwrites it only when it
     * computes an extension, and otherwise reuses the last value any task left here.
     */
    public static String fileExtension = "";
    public Response<ResponseBody> response;
    public DownloadCallBack<String> callback;
    public String url;
    /**
     * Decides both where start runs the copy and whether callbacks are called directly or through
     * UIQueuedWork.runInMain.
     */
    public boolean sync = false;
    /**
     * Set at construction and refreshed after each chunk is written, so it holds the time of the
     * latest progress.
     */
    public long lastActiveTime = 0L;

    public DownloadTask(boolean sync, String url, @NonNull Response<ResponseBody> response, DownloadCallBack<String> callback) {
        this.url = url;
        this.callback = callback;
        this.response = response;
        this.sync = sync;
        this.lastActiveTime = System.currentTimeMillis();
    }

    /**
     * Collapses each "//" into "/" and, when the path ends with "/", treats it as a folder and
     * appends the current time in milliseconds as the file name; for example "/sdcard//dl/"
     * becomes "/sdcard/dl/" plus the millisecond count.
     */
    private String normalizePath(String downloadPath) {
        String normalizePath = downloadPath.replaceAll("//", "/");
        if (normalizePath.endsWith("/")) {
            normalizePath += System.currentTimeMillis();//文件夹路径
        }
        return normalizePath;
    }

    private String ensureFileExtension(String normalizePath, ResponseBody responseBody) {
        if (!TextUtils.isEmpty(normalizePath)) {
            // Only a final name with no dot gets an extension, so "a.bin" is kept unchanged.
            if (!new File(normalizePath).getName().contains(".")) {
                MediaType mediaType = responseBody.contentType();
                //补全文件后缀
                if (mediaType != null) {
                    // The string includes any parameters, so only an exact type string matches the
                    // constants; "image/jpeg", or a type with a charset, falls to the subtype
                    // branch and gives ".jpeg" or its own subtype.
                    String mimeType = mediaType.toString();
                    if (mimeType.equals(apkMimeType)) {
                        fileExtension = ".apk";
                    } else if (mimeType.equals(pngMimeType)) {
                        fileExtension = ".png";
                    } else if (mimeType.equals(jpgMimeType)) {
                        fileExtension = ".jpg";
                    } else {
                        fileExtension = "." + mediaType.subtype();
                    }
                }
                // When the response has no content type, whatever extension the shared field
                // already holds is appended, which may be empty.
                return normalizePath + fileExtension;
            }
            return normalizePath;
        } else {//路径为空时用时间戳命名
            // Names the file with the current time plus the extension currently held in the shared
            // field.
            normalizePath = System.currentTimeMillis() + fileExtension;
        }
        return normalizePath;
    }

    private void notifyComplete(String downloadPath, @NonNull Response<ResponseBody> response, DownloadCallBack<String> callback) {
        if (callback == null) {
            return;
        }
        NetResponse<String> netResponse = new NetResponse<>();
        netResponse.code = response.code();
        netResponse.msg = response.message();
        // The body carries the final path, including any appended timestamp or extension, not the
        // path passed in.
        netResponse.body = downloadPath;
        netResponse.respHeader = ExceptionResponses.extractHeaders(response);
        if (sync) {
            callback.onComplete(netResponse);
        } else {
            UIQueuedWork.runInMain(() -> callback.onComplete(netResponse));
        }
    }

    private void notifyError(@NonNull Response<ResponseBody> response, BaseException exception) {
        if (this.callback == null) {
            return;
        }
        if (this.sync) {
            this.callback.onError(ExceptionResponses.fromResponse(response), exception);
        } else {
            UIQueuedWork.runInMain(() -> callback.onError(ExceptionResponses.fromResponse(response), exception));
        }
    }

    private void notifyProgress(long read, long total, DownloadCallBack<String> callback) {
        if (callback == null) {
            return;
        }
        if (sync) {
            // OkHttp reports -1 when the body length is unknown, so read >= total is then true on
            // every update.
            callback.update(read, total, read >= total);
        } else {
            UIQueuedWork.runInMain(() -> callback.update(read, total, read >= total));
        }
    }

    private void downloadToFile(String downloadPath, @NonNull Response<ResponseBody> response) {
        if (TextUtils.isEmpty(downloadPath)) {
            notifyError(response, new BaseException("下载路径无效，为空", 1013));
            return;
        }
        // A non-2xx response is rejected before any file is created.
        if (!response.isSuccessful()) {
            notifyError(response, new BaseException("响应体ResponseBody为空", 1014));
            return;
        }
        ResponseBody body = response.body();
        if (body == null) {
            notifyError(response, new BaseException("响应体ResponseBody为空", 1014));
            return;
        }
        // Example: "/data//x/" with content type image/png becomes "/data/x/<millis>.png".
        String normalizePath = ensureFileExtension(normalizePath(downloadPath), body);
        try {
            final File file = new File(normalizePath);
            // Reads at most 1024 bytes per pass and reports progress once per chunk, so a 10 KB
            // body gives at least ten updates.
            final byte[] bytes = new byte[1024];
            InputStream is = null;
            OutputStream fos = null;
            int len;
            long read = 0;
            long total = body.contentLength();
            try {
                is = body.byteStream();
                fos = new FileOutputStream(file);
                // The callback field is read once, so every progress and completion call in this
                // copy goes to the same callback.
                DownloadCallBack<String> downloadCallback = this.callback;
                while ((len = is.read(bytes)) != -1) {
                    fos.write(bytes, 0, len);
                    read += len;
                    notifyProgress(read, total, downloadCallback);
                    this.lastActiveTime = System.currentTimeMillis();
                }
                // Completion is reported only after the whole stream is written and flushed, and
                // before the streams are closed.
                fos.flush();
                notifyComplete(normalizePath, response, downloadCallback);
            } catch (IOException e) {
                notifyError(response, new BaseException(e.getMessage()));
            } finally {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (IOException e) {
            // Catches only IOExceptions thrown by the close calls in the finally block, which the
            // inner catch does not cover; by then completion may already have been reported.
            notifyError(response, new BaseException(e.getMessage()));
        }
    }

    public void start() {
        if (this.sync) {
            downloadToFile(url, response);
        } else {
            // Runs the copy on the executor that OkHttp also uses for its own asynchronous calls,
            // so start returns at once.
            NetworkClient.getOkHttpClient().dispatcher().executorService().submit(() -> {
                downloadToFile(url, response);
            });
        }
    }

}
