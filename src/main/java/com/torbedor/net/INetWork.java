package com.torbedor.net;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Makes the call an http channel runs, e.g. OkHttpClient::newCall.
 */
public interface INetWork {
    Call newCall(Request request);
}
