/*
 * Declares what the player needs from a byte source: request headers and extras, a byte range,
 * start, buffered reads and close.
 */
package player;

import java.io.IOException;
import java.util.HashMap;

/**
 * Source of video bytes for the player.
 */
public interface VideoDataSource {
    void setHeaders(HashMap<String, String> map);

    void setExtras(HashMap<String, Object> map);

    Object getExtra(String key);

    void setRange(int rangeStart, int rangeEnd);

    void start();

    int read(byte[] buffer, int offset, int length) throws IOException;

    void close();
}
