package com.torbedor.readBasics.net.network.response;

import java.util.Map;

/**
 * Status, message and headers of a failed request; code -1 when there was no response.
 */
public class ExceptionResponse {
    public int code;
    public String msg;
    public Map<String, String> respHeader;
}
