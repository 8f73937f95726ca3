/*
 * Sends POST requests with one of three body forms: JSON from generateRequest, a form from
 * generateRequestForm, or raw bytes from generateBytesRequest. The json, mediaType and bytesData
 * fields choose the content. Each execute variant calls build() and sends the call asynchronously
 * through realExecute; each sync variant does the same but blocks through realSync.
 */
package com.torbedor.readBasics.net.network.request;

import android.text.TextUtils;

import com.torbedor.readBasics.net.network.callback.RequestListener;
import com.torbedor.readBasics.net.network.response.RequestResp;

import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import netconfig.NetworkConfig;

import retrofit2.Call;

public class PostRequest extends BaseRequest<PostRequest> {

    public String json;
    /**
     * Used only for the bytes body. The JSON body always uses application/json with charset utf-8.
     */
    public String mediaType = "text/plain; charset=utf-8";
    public byte[] bytesData = null;

    public PostRequest(String url, NetworkConfig config) {
        super(url, config);
    }


    /**
     * Skips null or empty keys, and a null value leaves its key out. A key whose put throws
     * JSONException is printed and skipped. Values go in as strings, so params a=1 gives
     * {"a":"1"}, not a number.
     */
    private JSONObject toJsonObject(Map<String, String> params) {
        JSONObject jsonObject = new JSONObject();
        if (params != null && !params.isEmpty()) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                try {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    jsonObject.put(key, params.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }


    public PostRequest json(String json) {
        this.json = json;
        return this;
    }

    public PostRequest mediaType(String mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostRequest bytesData(byte[] byteData) {
        this.bytesData = byteData;
        return this;
    }

    @Override
    public Call<ResponseBody> generateRequest() {
        String content;
        // A non-empty json string takes precedence over params; otherwise params.urlParamsMap
        // becomes a flat object. For example, with json unset and params("id", 7) called, the body
        // is {"id":"7"}.
        if (!TextUtils.isEmpty(json)) {
            content = json;
        } else {
            JSONObject jsonObject = toJsonObject(params.urlParamsMap);
            content = jsonObject.toString();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        return apiManager.postJson(getUrl(), requestBody);
    }

    public Call<ResponseBody> generateRequestForm() {
        return apiManager.postForm(getUrl(), params.urlParamsMap);
    }

    /**
     * Sends bytesData with the mediaType field as its content type, so bytesData should be set
     * before executeBytes or syncBytes.
     */
    public Call<ResponseBody> generateBytesRequest() {
        RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), bytesData);
        return apiManager.postBytes(getUrl(), requestBody);
    }

    public <T> RequestResp execute(RequestListener<T> listener) {
        Call<ResponseBody> call = build().generateRequest();
        return realExecute(call, listener);
    }

    public <T> RequestResp executeForm(RequestListener<T> listener) {
        Call<ResponseBody> call = build().generateRequestForm();
        return realExecute(call, listener);
    }


    public <T> RequestResp executeBytes(RequestListener<T> listener) {
        Call<ResponseBody> call = build().generateBytesRequest();
        return realExecute(call, listener);
    }


    public <T> RequestResp sync(RequestListener<T> listener) {
        Call<ResponseBody> call = build().generateRequest();
        return realSync(call, listener);
    }

    public <T> RequestResp syncForm(RequestListener<T> listener) {
        Call<ResponseBody> call = build().generateRequestForm();
        return realSync(call, listener);
    }


    public <T> RequestResp syncBytes(RequestListener<T> listener) {
        Call<ResponseBody> call = build().generateBytesRequest();
        return realSync(call, listener);
    }

}
