package cache;

import java.io.File;

/**
 * File helpers of the video cache; a null path counts as a missing file.
 */
public class CacheFileUtil {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 0 for a missing file.
     */
    public static long getLength(String path) {
        return path == null ? 0 : new File(path).length();
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean rename(String from, String to) {
        return from != null && to != null && new File(from).renameTo(new File(to));
    }
}
