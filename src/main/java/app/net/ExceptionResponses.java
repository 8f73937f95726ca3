/*
 * Builds ExceptionResponse values in two ways: from a thrown error, with code -1 and no headers,
 * or from a Retrofit response, copying its status code, message and headers with lowercased names.
 */
package app.net;

import androidx.annotation.NonNull;

import com.torbedor.readBasics.net.network.response.ExceptionResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class ExceptionResponses {
    public static ExceptionResponse fromThrowable(Throwable t) {
        ExceptionResponse exceptionResponse = new ExceptionResponse();
        exceptionResponse.code = -1;
        // This is null when the throwable carries no message. The header map is left empty rather
        // than null.
        exceptionResponse.msg = t.getMessage();
        exceptionResponse.respHeader = new HashMap<>();
        return exceptionResponse;
    }

    public static ExceptionResponse fromResponse(@NonNull Response<ResponseBody> response) {
        ExceptionResponse exceptionResponse = new ExceptionResponse();
        exceptionResponse.code = response.code();
        exceptionResponse.msg = response.message();
        exceptionResponse.respHeader = extractHeaders(response);
        return exceptionResponse;
    }

    public static Map<String, String> extractHeaders(@NonNull Response<ResponseBody> response) {
        Map<String, String> headersMap = new HashMap<>();
        Headers headers = response.headers();
        for (int i = 0; i < headers.size(); i++) {
            // Names are lowercased so lookups ignore case. A repeated header keeps only its last
            // value, e.g. two Set-Cookie lines leave just the second under "set-cookie".
            headersMap.put(headers.name(i).toLowerCase(), headers.value(i));
        }
        return headersMap;
    }
}
