package netparser;

import com.google.gson.Gson;
import com.torbedor.readBasics.net.network.response.NetResponse;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Reads the body as text: a String type keeps the text, any other type is parsed by Gson.
 */
public class ResponseParser<T> {
    private final Type type;

    public ResponseParser(Type type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    public NetResponse<T> parse(ResponseBody responseBody) throws IOException {
        String text = responseBody.string();
        NetResponse<T> netResponse = new NetResponse<>();
        netResponse.body = type == String.class ? (T) text : new Gson().<T>fromJson(text, type);
        return netResponse;
    }
}
