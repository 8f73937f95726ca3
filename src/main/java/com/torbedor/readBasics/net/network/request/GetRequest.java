/*
 * Sends a GET with the request's params as the query map through apiManager.get. execute enqueues
 * the call and returns at once, and sync blocks the calling thread. Both call build() first, so
 * the call uses the current settings.
 */
package com.torbedor.readBasics.net.network.request;

import com.torbedor.readBasics.net.network.callback.RequestListener;
import com.torbedor.readBasics.net.network.response.RequestResp;

import okhttp3.ResponseBody;

import netconfig.NetworkConfig;

import retrofit2.Call;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url, NetworkConfig config) {
        super(url, config);
    }

    @Override
    public Call<ResponseBody> generateRequest() {
        return apiManager.get(getUrl(), params.urlParamsMap);
    }

    /**
     * The returned RequestResp holds the call, while the result reaches the listener later.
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
