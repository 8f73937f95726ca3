/*
 * Downloads a response body to a path through the ApiService download endpoints. generateRequest
 * passes params as a query map, and generateRequestPostForm sends them as a form POST. Each
 * execute or sync variant calls build() first, so apiManager exists. It then gives any received
 * response, whatever its status, to a new DownloadTask along with savePath and the callback.
 * Transport errors go to callback.onError instead, and no DownloadTask is started for them.
 */
package com.torbedor.readBasics.net.network.request;

import androidx.annotation.NonNull;

import com.torbedor.readBasics.net.network.callback.DownloadCallBack;
import com.torbedor.readBasics.net.network.exception.BaseException;
import com.torbedor.readBasics.net.network.response.RequestResp;

import java.io.IOException;

import okhttp3.ResponseBody;

import netconfig.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.download2.DownloadTask;

import app.net.ExceptionResponses;

public class DownloadRequest extends BaseRequest<DownloadRequest> {
    /**
     * Target path handed to DownloadTask. It stays null if savePath() was never called.
     */
    public String savePath;

    public DownloadRequest(String url, NetworkConfig config) {
        super(url, config);
    }

    /**
     * Asynchronous: this returns right away, and the DownloadTask is created inside onResponse
     * when the reply arrives.
     */
    public RequestResp execute(final DownloadCallBack<String> callback) {
        final Call<ResponseBody> call = build().generateRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                callback.onError(ExceptionResponses.fromThrowable(t), BaseException.handleException(t));
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // savePath is read when the reply arrives, so a savePath() call made after
                // execute() but before the response is still used.
                new DownloadTask(false, getSavePath(DownloadRequest.this), response, callback).start();
            }
        });

        return createRequestResp(call);
    }

    /**
     * Same flow as execute, but uses the form POST call from generateRequestPostForm.
     */
    public RequestResp executePostForm(final DownloadCallBack<String> callback) {
        final Call<ResponseBody> call = build().generateRequestPostForm();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                callback.onError(ExceptionResponses.fromThrowable(t), BaseException.handleException(t));
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                new DownloadTask(false, getSavePath(DownloadRequest.this), response, callback).start();
            }
        });

        return createRequestResp(call);
    }

    @Override
    public Call<ResponseBody> generateRequest() {
        return apiManager.download(getUrl(), params.urlParamsMap);
    }

    public Call<ResponseBody> generateRequestPostForm() {
        return apiManager.downloadPostForm(getUrl(), params.urlParamsMap);
    }

    public static String getSavePath(DownloadRequest request) {
        return request.savePath;
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /**
     * Blocks the calling thread. An IOException goes to onError.
     */
    public RequestResp sync(final DownloadCallBack<String> callback) {
        // The DownloadTask starts on the calling thread only after the blocking execute() has
        // returned a response.
        final Call<ResponseBody> call = build().generateRequest();
        try {
            Response<ResponseBody> response = call.execute();
            new DownloadTask(false, savePath, response, callback).start();
        } catch (IOException e) {
            callback.onError(ExceptionResponses.fromThrowable(e), BaseException.handleException(e));
        }

        return createRequestResp(call);
    }

    /**
     * Same as sync, but with the form POST call from generateRequestPostForm.
     */
    public RequestResp syncPostForm(final DownloadCallBack<String> callback) {
        final Call<ResponseBody> call = build().generateRequestPostForm();
        try {
            Response<ResponseBody> response = call.execute();
            new DownloadTask(false, savePath, response, callback).start();
        } catch (IOException e) {
            callback.onError(ExceptionResponses.fromThrowable(e), BaseException.handleException(e));
        }

        return createRequestResp(call);
    }
}
