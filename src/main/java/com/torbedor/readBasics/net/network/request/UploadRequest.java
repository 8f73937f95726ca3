/*
 * Sends a multipart upload. generateRequest returns the call from uploadFilesWithParts, which
 * comes from MultipartRequest. execute and sync call build() first, then send the call
 * asynchronously or block the calling thread.
 */
package com.torbedor.readBasics.net.network.request;

import com.torbedor.readBasics.net.network.callback.RequestListener;
import com.torbedor.readBasics.net.network.response.RequestResp;

import okhttp3.ResponseBody;

import retrofit2.Call;

import netconfig.NetworkConfig;

import netmultipart.MultipartRequest;

public class UploadRequest extends MultipartRequest<UploadRequest> {

    public UploadRequest(String url, NetworkConfig config) {
        super(url, config);
    }

    @Override
    public Call<ResponseBody> generateRequest() {
        return uploadFilesWithParts();
    }

    /**
     * Returns at once; the parsed result or failure reaches the listener later.
     */
    public <T> RequestResp execute(RequestListener<T> listener) {
        Call<ResponseBody> call = build().generateRequest();
        return realExecute(call, listener);
    }

    public <T> RequestResp sync(RequestListener<T> listener) {
        Call<ResponseBody> call = build().generateRequest();
        return realSync(call, listener);

    }
}
