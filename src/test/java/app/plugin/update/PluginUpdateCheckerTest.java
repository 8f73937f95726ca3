/*
 * Drives PluginUpdateChecker against MockWebServer. setUp points the plugin-info URL and the base
 * URL at the server and registers a receiver that queues every install and info broadcast. The
 * tests cover a full download of a missing plugin, error codes and bad JSON reported as info
 * broadcasts, and a patch from version 1 to 2 applied and installed. They also cover the quiet
 * period after a check and a fallback to the full download when the patched file is not an APK.
 * Responses must be enqueued in the order the checker makes its requests.
 */
package app.plugin.update;

import static apk.manifest.ZipManifestReaderTest.apk;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qihoo360.replugin.RePlugin;
import com.torbedor.network.URL;
import com.torbedor.utils.action.ActionManager;
import com.torbedor.utils.idea.ActionObservable;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plugin info from the server, download (full or diff + patch), install, broadcast. */
@RunWith(RobolectricTestRunner.class)
public class PluginUpdateCheckerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();
    private final PluginUpdateChecker checker = PluginUpdateChecker.getInstance();
    /**
     * The original static URLs are saved at construction so tearDown can restore them; otherwise
     * later tests would call a stopped server.
     */
    private final String[] urls = {URL.URL_CLIENT_PLUGIN, URL.URL_BASE_PHP};
    /**
     * A blocking queue lets broadcast() wait up to five seconds for a broadcast that arrives after
     * the asynchronous download and install.
     */
    private final LinkedBlockingQueue<Intent> sent = new LinkedBlockingQueue<>();
    private final ActionObservable.ActionReceiver receiver = new ActionObservable.ActionReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sent.add(intent);
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        URL.URL_CLIENT_PLUGIN = server.url("/plugin/info").toString();
        URL.URL_BASE_PHP = "http://" + server.getHostName() + ":" + server.getPort();
        IntentFilter filter = new IntentFilter("action_plugin_install");
        filter.addAction("action_plugin_info");
        ActionManager.mActionObservable.registerBroadcastReceiver(receiver, filter);
    }

    @After
    public void tearDown() throws Exception {
        ActionManager.mActionObservable.unregisterBroadcastReceiver(receiver);
        URL.URL_CLIENT_PLUGIN = urls[0];
        URL.URL_BASE_PHP = urls[1];
        server.shutdown();
    }

    private String entry(String id, int version, boolean diff) throws Exception {
        // The version is sent as a string, and both URLs point at this server. diffUrl is added
        // only for patch updates.
        JSONObject o = new JSONObject().put("type", id).put("version", "" + version).put("downloadUrl", server.url("/full"));
        return (diff ? o.put("diffUrl", server.url("/patch")) : o).toString();
    }

    private void answer(String text) {
        server.enqueue(new MockResponse().setBody(text));
    }

    private void answer(byte[] bytes) {
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes)));
    }

    private RecordedRequest take() throws InterruptedException {
        // A bounded wait keeps a missing request from hanging the test.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request", request);
        return request;
    }

    private Intent broadcast() throws InterruptedException {
        Intent intent = sent.poll(5, TimeUnit.SECONDS);
        assertNotNull("no broadcast", intent);
        return intent;
    }

    @Test
    public void missingPluginIsDownloadedThenInstalled() throws Exception {
        byte[] apk = Files.readAllBytes(apk(tmp.getRoot(), "p.fresh", 3).toPath());
        answer("{\"code\":0,\"body\":" + entry("p.fresh", 3, false) + "}");
        answer(apk);
        checker.requestPluginUpdate("p.fresh");
        // The plugin is not installed yet, so the request carries plugin_version=-1.
        assertTrue(take().getPath().startsWith("/plugin/info?plugin_id=p.fresh&plugin_version=-1&refresh=1&package=com.torbedor.ireadercartoon&p2="));
        assertEquals("/full", take().getPath());
        Intent intent = broadcast();
        assertEquals("action_plugin_install", intent.getAction());
        assertEquals("p.fresh", intent.getStringExtra("pluginId"));
        // The version arrives as a double extra, so 3 is compared as 3.0 with zero tolerance.
        assertEquals(3.0, intent.getDoubleExtra("pluginVersion", 0), 0);
        assertEquals(3, RePlugin.getPluginVersion("p.fresh"));

        // No further response is queued, yet the broadcast again reports the installed version 3.
        checker.requestPluginUpdate("p.fresh");
        assertEquals(3.0, broadcast().getDoubleExtra("pluginVersion", 0), 0);
    }

    @Test
    public void serverCodesForAMissingPluginGiveNoPlugin() throws Exception {
        answer("{\"code\":1,\"msg\":\"not found\"}");
        checker.requestPluginUpdate("p.none");
        Intent intent = broadcast();
        assertEquals("action_plugin_info", intent.getAction());
        assertEquals("p.none", intent.getStringExtra("pluginId"));
        assertFalse(intent.getBooleanExtra("actionSuccess", true));
        assertTrue(intent.getBooleanExtra("noPlugin", false));

        // Text that is not JSON also gives an info broadcast, but with noPlugin false. Passing
        // true as the default makes an absent extra fail the check.
        answer("not json");
        checker.requestPluginUpdate("p.broken");
        assertFalse(broadcast().getBooleanExtra("noPlugin", true));
    }

    /** Installs version 1 of id, then lets checkUpdates fetch a patch to version 2. */
    private void diffUpdate(String id, byte[] patchedTo) throws Exception {
        File v1 = apk(tmp.getRoot(), id, 1);
        RePlugin.install(v1.getPath());
        byte[] old = Files.readAllBytes(v1.toPath());
        // Diff.diff writes a patch that turns the installed v1 bytes into patchedTo, and the
        // checker applies it to the installed APK.
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(old, patchedTo, patch);
        // The update list nests its entries as data[0].data, with one entry for id at version 2
        // that carries a diffUrl.
        String data = "{\"data\":[{\"data\":[" + entry(id, 2, true) + "]}]}";
        answer(data);
        answer(patch.toByteArray());
        checker.checkUpdates();
        RecordedRequest post = take();
        assertEquals("POST", post.getMethod());
        assertTrue(post.getPath().startsWith("/message/taskConfigure?package=com.torbedor.ireadercartoon&p2="));
        // The POST body is gzipped JSON listing the installed plugins with their versions; here
        // that is id at version 1.
        String list = new String(new GZIPInputStream(post.getBody().inputStream()).readAllBytes());
        assertTrue(list, list.contains("{\"name\":\"" + id + "\",\"version\":1}"));
        assertEquals("/patch", take().getPath());
    }

    @Test
    public void diffUpdateInstallsPatchedApkAndNextCheckWithinFourHoursSendsNothing() throws Exception {
        diffUpdate("p.diff", Files.readAllBytes(apk(tmp.newFolder(), "p.diff", 2).toPath()));
        assertEquals(2.0, broadcast().getDoubleExtra("pluginVersion", 0), 0);
        assertEquals(2, RePlugin.getPluginVersion("p.diff"));

        checker.checkUpdates();
        // No request reaches the server within 300 ms, so the second check sends nothing.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void diffUpdateToInvalidApkFallsBackToFullDownloadAndInstallsIt() throws Exception {
        byte[] full = Files.readAllBytes(apk(tmp.newFolder(), "p.bad", 2).toPath());
        // The patch produces bytes that are not an APK, so installing the patched file fails and
        // the checker requests /full.
        diffUpdate("p.bad", "not an apk".getBytes());
        // The full APK is enqueued only after diffUpdate has taken the patch request, which keeps
        // responses in request order.
        answer(full);
        assertEquals("/full", take().getPath());
        assertEquals(2.0, broadcast().getDoubleExtra("pluginVersion", 0), 0);
        assertEquals(2, RePlugin.getPluginVersion("p.bad"));
        // The patch file is deleted after the fallback.
        assertFalse(new File(PluginPaths.getPluginPatchPath("p.bad")).exists());
    }
}
