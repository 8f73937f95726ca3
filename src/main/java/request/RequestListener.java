package request;

public interface RequestListener<T> {
    /**
     * errCode is the envelope's code, or 0 when the request or parsing failed.
     */
    void onFail(int errCode, String msg);

    void onSuccess(RequestResult<T> obj);
}
