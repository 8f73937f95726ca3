/*
 * Holds request defaults. The retry values start at 0 and params and headers at null. Only baseUrl
 * and logEnabled have setters.
 */
package netconfig;

import java.util.Map;

/**
 * Defaults a request starts from: base url, retry settings, extra params and headers, logging.
 */
public class NetworkConfig {
    private String baseUrl;
    private int retryCount;
    private int retryDelay;
    private int retryIncreaseDelay;
    private Map<String, String> params;
    private Map<String, String> headers;
    private boolean logEnabled;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getRetryDelay() {
        return retryDelay;
    }

    public int getRetryIncreaseDelay() {
        return retryIncreaseDelay;
    }

    public Map<String, String> getParams() {
        // Callers get the stored map itself, which may be null.
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }
}
