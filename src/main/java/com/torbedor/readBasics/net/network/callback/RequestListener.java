package com.torbedor.readBasics.net.network.callback;

import com.torbedor.readBasics.net.network.exception.BaseException;
import com.torbedor.readBasics.net.network.response.ExceptionResponse;
import com.torbedor.readBasics.net.network.response.NetResponse;

import java.lang.reflect.Type;

import app.net.NetUtils;

/**
 * Result of a request. Subclass it with T given (e.g. new RequestListener<Foo>() {...}): the
 * body is parsed into T.
 */
public abstract class RequestListener<T> {

    public abstract void onSuccess(NetResponse<T> netResponse);

    public abstract void onFailure(ExceptionResponse exceptionResponse, BaseException e);

    /**
     * T as the subclass gives it; a parameterized T resolves to its raw class.
     */
    public Type getType() {
        return NetUtils.resolveTypeArgument(getClass().getGenericSuperclass(), 0);
    }
}
