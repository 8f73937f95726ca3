package com.torbedor.readBasics.net.network.exception;

/**
 * A request failure with a code; -1 when there is no HTTP response (as in ExceptionResponses).
 */
public class BaseException extends Exception {
    public int code;

    public BaseException(String message) {
        this(message, -1);
    }

    public BaseException(String message, int code) {
        super(message);
        this.code = code;
    }

    public static BaseException handleException(Throwable e) {
        if (e instanceof BaseException) {
            return (BaseException) e;
        }
        BaseException exception = new BaseException(e.getMessage());
        exception.initCause(e);
        return exception;
    }
}
