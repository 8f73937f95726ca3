package cache;

/**
 * A download into the video cache.
 */
public interface CacheTask {
    void start();

    void cancel();

    void pause();

    void stop();

    boolean isFinished();
}
