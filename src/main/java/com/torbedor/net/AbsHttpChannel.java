package com.torbedor.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One asynchronous request on the calls of an INetWork, reported to the OnHttpEventListener
 * (events as listed there). After cancel() no more events are sent.
 */
public abstract class AbsHttpChannel {

    private final INetWork network;
    private final Map<String, String> requestProperties = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private OnHttpEventListener listener;
    private volatile Call call;
    private volatile boolean cancelled;
    private volatile boolean locationStatus;
    private String filePath;
    private int baseRangeStart;
    private int baseRangeEnd;

    public AbsHttpChannel(INetWork network) {
        this.network = network;
    }

    public void setOnHttpEventListener(OnHttpEventListener listener) {
        this.listener = listener;
    }

    public void setRequestProperty(String key, String value) {
        requestProperties.put(key, value);
    }

    /**
     * The range asked for by getUrlFileContinue when no Range request property is set; 0, 0 asks
     * for the whole resource, an end of 0 leaves the range open.
     */
    public void setFileContinueBaseRange(int start, int end) {
        baseRangeStart = start;
        baseRangeEnd = end;
    }

    /**
     * GET the url, or POST postData when it is not null; the body comes as event 6.
     */
    public void getUrlByteArray(String url, byte[] postData) {
        Request.Builder builder = newRequest(url);
        if (postData != null) {
            builder.post(RequestBody.create(postData, MediaType.get("application/octet-stream")));
        }
        enqueue(builder.build(), null);
    }

    /**
     * GET the url into path: a 206 answer is appended to the file, a 200 rewrites it; event 7
     * when the file is complete.
     */
    public void getUrlFileContinue(String url, String path) {
        filePath = path;
        Request.Builder builder = newRequest(url);
        if (!requestProperties.containsKey("Range") && (baseRangeStart != 0 || baseRangeEnd != 0)) {
            builder.header("Range", "bytes=" + baseRangeStart + "-" + (baseRangeEnd != 0 ? baseRangeEnd : ""));
        }
        enqueue(builder.build(), path);
    }

    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    /**
     * Deletes the file of getUrlFileContinue.
     */
    public void deleteFile() {
        if (filePath != null) {
            new File(filePath).delete();
        }
    }

    /**
     * True when the answer was a redirect.
     */
    public boolean isLocationStatus() {
        return locationStatus;
    }

    private Request.Builder newRequest(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    private void enqueue(Request request, String path) {
        call = network.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    locationStatus = r.isRedirect();
                    HashMap<String, String> headers = new HashMap<>();
                    for (String name : r.headers().names()) {
                        headers.put(name.toLowerCase(Locale.ROOT), r.header(name));
                    }
                    fire(10, headers);
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    if (path == null) {
                        fire(6, r.body().bytes());
                    } else {
                        writeFile(r, path);
                        fire(7, path);
                    }
                    fire(8, null);
                } catch (IOException e) {
                    fail(e);
                }
            }
        });
    }

    private void writeFile(Response response, String path) throws IOException {
        try (InputStream in = response.body().byteStream();
             FileOutputStream out = new FileOutputStream(path, response.code() == 206)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                if (cancelled) {
                    throw new IOException("Canceled");
                }
                out.write(buffer, 0, len);
            }
        }
    }

    private void fail(IOException e) {
        fire(0, e);
        fire(8, null);
    }

    private void fire(int event, Object obj) {
        OnHttpEventListener l = listener;
        if (!cancelled && l != null) {
            l.onHttpEvent(this, event, obj);
        }
    }
}
