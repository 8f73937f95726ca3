package download;

import java.util.HashMap;

/**
 * Extra settings of a download, e.g. "updateURL" and "isDiffUpdate" of a plugin update.
 */
public class DownloadProperties extends HashMap<String, String> {
}
