package plugincheck;

import com.qihoo360.replugin.model.PluginInfo;
import com.torbedor.utils.LOG;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * The installed plugins as the update check posts them: gzip of a JSON array of
 * {"name", "version"}.
 */
public class PluginListEncoder {

    /**
     * null when encoding fails.
     */
    public static byte[] encode(List<PluginInfo> list) {
        try {
            JSONArray array = new JSONArray();
            for (PluginInfo info : list) {
                array.put(new JSONObject().put("name", info.getName()).put("version", info.getVersion()));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                gzip.write(array.toString().getBytes(StandardCharsets.UTF_8));
            }
            return bytes.toByteArray();
        } catch (Exception e) {
            LOG.e(e);
            return null;
        }
    }
}
