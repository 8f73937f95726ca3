package com.torbedor.network.net;

import com.torbedor.net.AbsHttpChannel;
import com.torbedor.readBasics.net.network.NetworkClient;

/**
 * Http channel on the app's shared OkHttpClient.
 */
public class HttpChannel extends AbsHttpChannel {

    public HttpChannel() {
        super(NetworkClient.getOkHttpClient()::newCall);
    }
}
