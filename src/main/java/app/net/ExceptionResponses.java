package app.net;

import androidx.annotation.NonNull;

import com.torbedor.readBasics.net.network.response.ExceptionResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class ExceptionResponses {
    /**
     * Code -1 marks a failure with no HTTP response; headers are an empty map, never null.
     */
    public static ExceptionResponse fromThrowable(Throwable t) {
        ExceptionResponse exceptExceptionResponse = new ExceptionResponse();
        exceptExceptionResponse.code = -1;
        exceptExceptionResponse.msg = t.getMessage();
        exceptExceptionResponse.respHeader = new HashMap<>();
        return exceptExceptionResponse;
    }

    /**
     * Keeps the HTTP status, message and headers; the body is not read.
     */
    public static ExceptionResponse fromResponse(@NonNull Response<ResponseBody> response) {
        ExceptionResponse exceptExceptionResponse = new ExceptionResponse();
        exceptExceptionResponse.code = response.code();
        exceptExceptionResponse.msg = response.message();
        exceptExceptionResponse.respHeader = extractHeaders(response);
        return exceptExceptionResponse;
    }

    /**
     * Names are lower-cased so lookups ignore case; a repeated header keeps only its last value.
     */
    public static Map<String, String> extractHeaders(@NonNull Response<ResponseBody> response) {
        Map<String, String> headersMap = new HashMap<>();
        Headers headers = response.headers();
        for (int i = 0; i < headers.size(); i++) {
            headersMap.put(headers.name(i).toLowerCase(), headers.value(i));
        }
        return headersMap;
    }
}
