/*
 * Checks that a DownloadRequest writes the response body into the directory given as savePath,
 * reporting progress and the final path through a DownloadCallBack. Cb records the last progress
 * values and the outcome, and its latch is released by either onComplete or onError. Waiting
 * reuses NetworkClientTest.awaitAnswer, because the callbacks are posted to the main looper. The
 * error test relies on the order of the enqueued answers.
 */
package com.torbedor.readBasics.net.network.request;

import static org.junit.Assert.*;

import com.torbedor.readBasics.net.network.NetworkClientTest;
import com.torbedor.readBasics.net.network.callback.DownloadCallBack;
import com.torbedor.readBasics.net.network.exception.BaseException;
import com.torbedor.readBasics.net.network.response.ExceptionResponse;
import com.torbedor.readBasics.net.network.response.NetResponse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import netconfig.NetworkConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DownloadRequest hands the response to DownloadTask, which writes the file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRequestTest {
    static class Cb implements DownloadCallBack<String> {
        final CountDownLatch done = new CountDownLatch(1);
        NetResponse<String> ok;
        BaseException err;
        /**
         * read, total and last keep only the most recent progress call. After completion they show
         * the final state.
         */
        long read, total;
        boolean last;

        public void onComplete(NetResponse<String> r) {
            ok = r;
            done.countDown();
        }

        public void onError(ExceptionResponse r, BaseException e) {
            err = e;
            done.countDown();
        }

        public void update(long read, long total, boolean d) {
            this.read = read;
            this.total = total;
            last = d;
        }

        Cb await() throws InterruptedException {
            NetworkClientTest.awaitAnswer(done);
            return this;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final NetworkConfig config = new NetworkConfig();
    private File dir;

    @Before
    public void setUp() throws Exception {
        server.start();
        config.setBaseUrl(server.url("/").toString());
        // Downloads go into a "dl" folder under the app's files directory, created beforehand.
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl");
        dir.mkdirs();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Cb download(String savePath) throws InterruptedException {
        Cb cb = new Cb();
        new DownloadRequest(server.url("/f").toString(), config).savePath(savePath).execute(cb);
        return cb.await();
    }

    @Test
    public void downloadWritesFileNamedByTimeWithExtensionFromMimeType() throws Exception {
        byte[] data = new byte[3000];
        Arrays.fill(data, (byte) 7);
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(data)));
        // The trailing "/" marks the save path as a directory, so the file name is chosen by the
        // download.
        Cb cb = download(dir + "/");
        String path = cb.ok.body;
        // The name is digits followed by an extension matching the image/png Content-Type, for
        // example "1700000000000.png".
        assertTrue(path, new File(path).getName().matches("\\d+\\.png"));
        assertEquals(dir, new File(path).getParentFile());
        assertArrayEquals(data, Files.readAllBytes(new File(path).toPath()));
        // The final progress call reports all 3000 bytes of 3000, with the done flag set.
        assertEquals(3000, cb.read);
        assertEquals(3000, cb.total);
        assertTrue(cb.last);
    }

    @Test
    public void emptySavePathAndServerErrorGoToOnError() throws Exception {
        server.enqueue(new MockResponse().setBody("x"));
        server.enqueue(new MockResponse().setResponseCode(500));
        // The first download takes the "x" answer but fails with 1013 because of the empty save
        // path. The second download gets the 500 and fails with 1014.
        assertEquals(1013, download("").err.code);
        assertEquals(1014, download(dir + "/").err.code);
    }
}
