package com.torbedor.net;

/**
 * Events of an AbsHttpChannel: 10 headers (HashMap, lower-case names), 6 body bytes (byte[]),
 * 7 file complete (the path), 0 failure (the exception), 8 done (after 6, 7 or 0).
 */
public interface OnHttpEventListener {
    void onHttpEvent(AbsHttpChannel absHttpChannel, int event, Object obj);
}
