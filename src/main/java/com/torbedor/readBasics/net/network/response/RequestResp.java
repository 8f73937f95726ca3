package com.torbedor.readBasics.net.network.response;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Handle of a sent request, e.g. to cancel it.
 */
public class RequestResp {
    public Call<ResponseBody> retrofitCall;
}
