package request;

/**
 * The parsed body of a successful JsonRequest.
 */
public class RequestResult<T> {
    public T data;

    public RequestResult(T data) {
        this.data = data;
    }
}
