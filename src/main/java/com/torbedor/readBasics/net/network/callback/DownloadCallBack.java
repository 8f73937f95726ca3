package com.torbedor.readBasics.net.network.callback;

import com.torbedor.readBasics.net.network.exception.BaseException;
import com.torbedor.readBasics.net.network.response.ExceptionResponse;
import com.torbedor.readBasics.net.network.response.NetResponse;

/**
 * Result and progress of a download; the body of onComplete's response is the file path.
 */
public interface DownloadCallBack<T> {

    void onComplete(NetResponse<T> netResponse);

    void onError(ExceptionResponse exceptionResponse, BaseException e);

    void update(long read, long total, boolean done);
}
