package http;

import com.torbedor.net.AbsHttpChannel;
import com.torbedor.net.INetWork;

/**
 * Http channel of the video cache, on the network the player hands in.
 */
public class VideoHttpChannel extends AbsHttpChannel {

    public VideoHttpChannel(INetWork network) {
        super(network);
    }
}
