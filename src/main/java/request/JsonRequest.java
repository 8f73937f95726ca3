/*
 * Fetches a URL through HttpChannel and hands the raw bytes to onResponse, which decodes them as
 * UTF-8 JSON and calls exactly one listener method. Subclasses supply parse for the body string.
 * setListener must come before getUrlString, because both callback paths use the listener without
 * a null check.
 */
package request;

import com.torbedor.network.net.HttpChannel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * GET of a JSON envelope {"code", "msg", "body"}: code 0 hands parse(body) to the listener's
 * onSuccess, another code gives onFail(code, msg), a failed request or parse onFail(0, message).
 */
public abstract class JsonRequest<T> {

    private RequestListener<T> listener;

    public abstract T parse(String body) throws JSONException;

    public void setListener(RequestListener<T> listener) {
        this.listener = listener;
    }

    public void getUrlString(String url) {
        HttpChannel channel = new HttpChannel();
        channel.setOnHttpEventListener((absHttpChannel, event, obj) -> {
            // The casts show what each event carries: event 6 carries the response bytes and event
            // 0 the Exception of a failed request. Other events are ignored.
            if (event == 6) {
                onResponse(new String((byte[]) obj, StandardCharsets.UTF_8));
            } else if (event == 0) {
                listener.onFail(0, String.valueOf(((Exception) obj).getMessage()));
            }
        });
        channel.getUrlByteArray(url, null);
    }

    private void onResponse(String text) {
        RequestResult<T> result;
        try {
            JSONObject envelope = new JSONObject(text);
            int code = envelope.getInt("code");
            if (code != 0) {
                listener.onFail(code, envelope.optString("msg"));
                return;
            }
            result = new RequestResult<>(parse(envelope.optString("body")));
        } catch (Exception e) {
            listener.onFail(0, String.valueOf(e.getMessage()));
            return;
        }
        // onSuccess is called outside the try, so an exception thrown by the listener is not
        // turned into an onFail.
        listener.onSuccess(result);
    }
}
