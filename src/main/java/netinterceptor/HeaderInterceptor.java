package netinterceptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Map;

import netmodel.HeaderMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets every entry of the map as a request header, replacing a header of the same name.
 */
public class HeaderInterceptor implements Interceptor {
    private final HeaderMap headers;

    public HeaderInterceptor(HeaderMap headers) {
        this.headers = headers;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }
}
