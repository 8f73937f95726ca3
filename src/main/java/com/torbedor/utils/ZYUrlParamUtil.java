/*
 * Builds signed query strings. addSignParam stamps the map with a timestamp and an MD5 sign over
 * its sorted pairs, and appendUrlQuery then writes those pairs onto a url. The sign covers only
 * the pairs present when addSignParam runs, so it has to run last, before appendUrlQuery.
 */
package com.torbedor.utils;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class ZYUrlParamUtil {
    /**
     * Adds "timestamp" (ms) and "sign": the MD5 hex of the "k=v&" pairs sorted by key, e.g.
     * {b=2, a=1, timestamp=5} signs "a=1&b=2&timestamp=5&".
     */
    public static void addSignParam(Map<String, String> params) {
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        StringBuilder builder = new StringBuilder();
        // The TreeMap copy orders the pairs by key for the sign, while params keeps its own order.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        params.put("sign", md5(builder.toString()));
    }

    /**
     * Appends the pairs URL-encoded, after "?" or, when the url has a query, after "&".
     */
    public static String appendUrlQuery(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        // A url that already contains "?" has a query, so the first pair joins with "&". For
        // example, "a?x=1" with {y=2} gives "a?x=1&y=2".
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(separator).append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
            separator = '&';
        }
        return builder.toString();
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps each byte in 0..255, so every byte gives two lowercase
                // hex digits. For example, -1 gives "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so the checked exception is rethrown
            // unchecked rather than declared.
            throw new IllegalStateException(e);
        }
    }
}
