/*
 * Collects files by form key next to the inherited params. uploadFilesWithParts turns both into
 * one multipart list for the ApiService upload call: param parts first in insertion order, then
 * one octet-stream part per file, named after the file.
 */
package netmultipart;

import com.torbedor.readBasics.net.network.request.BaseRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import netconfig.NetworkConfig;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Multipart POST: the params as form parts, then the files added with file(key, file).
 */
@SuppressWarnings("unchecked")
public abstract class MultipartRequest<R extends MultipartRequest> extends BaseRequest<R> {
    public final Map<String, File> files = new LinkedHashMap<>();

    public MultipartRequest(String url, NetworkConfig config) {
        super(url, config);
    }

    public R file(String key, File file) {
        // Because files is a map, a key used twice keeps only the last file.
        files.put(key, file);
        // Returns this as R so calls can chain on the subclass type.
        return (R) this;
    }

    public Call<ResponseBody> uploadFilesWithParts() {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            parts.addAll(getParamsList(entry.getKey(), entry.getValue()));
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            // OkHttp reads the file only when the request body is written, so the file must still
            // exist then.
            RequestBody body = RequestBody.create(file, MediaType.parse("application/octet-stream"));
            parts.add(MultipartBody.Part.createFormData(entry.getKey(), file.getName(), body));
        }
        return apiManager.uploadFiles(getUrl(), parts);
    }
}
