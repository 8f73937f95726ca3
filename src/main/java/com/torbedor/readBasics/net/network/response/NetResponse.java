package com.torbedor.readBasics.net.network.response;

import java.util.Map;

/**
 * HTTP status, message, parsed body and headers (names lower-cased) of a response.
 */
public class NetResponse<T> {
    public int code;
    public String msg;
    public T body;
    public Map<String, String> respHeader;
}
