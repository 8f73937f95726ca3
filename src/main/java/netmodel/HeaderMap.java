package netmodel;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Request headers in the order they were put.
 */
public class HeaderMap extends LinkedHashMap<String, String> {

    /**
     * The default locale as a language tag, e.g. "zh-CN".
     */
    public static String getAcceptLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * The system's http.agent; null when it has none.
     */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
