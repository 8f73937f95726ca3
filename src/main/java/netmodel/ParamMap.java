package netmodel;

import org.json.JSONArray;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request params; urlParamsMap goes out as query, form fields, JSON or multipart parts.
 */
public class ParamMap {
    public final Map<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    /**
     * The array is kept as its JSON text.
     */
    public void put(String key, JSONArray value) {
        urlParamsMap.put(key, value.toString());
    }

    public void putAll(Map<String, String> params) {
        urlParamsMap.putAll(params);
    }

    public void putAll(ParamMap params) {
        urlParamsMap.putAll(params.urlParamsMap);
    }

    public void remove(String key) {
        urlParamsMap.remove(key);
    }

    public void clear() {
        urlParamsMap.clear();
    }
}
