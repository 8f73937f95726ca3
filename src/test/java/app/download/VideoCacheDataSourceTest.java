/*
 * Serves a random 40000-byte video from MockWebServer and reads it back through
 * VideoCacheDataSource while the source downloads it to a temp file. The tests cover a throttled
 * full download followed by the temp file's rename to the target path. They also cover a Range
 * resume from a 300-byte temp file, a non-video Content-Type that makes reads throw, and a failed
 * connection that ends reads with -1. tearDown closes the source before stopping the server.
 */
package app.download;

import static org.junit.Assert.*;

import com.torbedor.readBasics.net.network.NetworkClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video downloaded to a temp file while reads are served from it. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheDataSourceTest {
    private final MockWebServer server = new MockWebServer();
    private final byte[] video = new byte[40000];
    private VideoCacheDataSource source;
    private File file;

    @Before
    public void setUp() throws Exception {
        server.start();
        // A fixed seed gives the same bytes on every run, so any mismatch can be reproduced.
        new Random(1).nextBytes(video);
        file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4");
        source = new VideoCacheDataSource(NetworkClient.getOkHttpClient()::newCall);
        source.setSource(server.url("/v").toString(), file.getPath(), true);
    }

    @After
    public void tearDown() throws Exception {
        source.close();
        server.shutdown();
    }

    /**
     * The body holds the video from byte from to the end, which is what a download resumed at that
     * offset should receive.
     */
    private MockResponse video(int from) {
        return new MockResponse().setHeader("Content-Type", "video/mp4")
                .setBody(new Buffer().write(Arrays.copyOfRange(video, from, video.length)));
    }

    /** Reads to the end; counts reads that gave data before the download ended. */
    private int readAll(ByteArrayOutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int early = 0;
        // out.size() is the count of bytes already read, so the source is read as one sequential
        // stream. A return of 0 means no data yet, and the loop keeps polling until -1.
        for (int n; (n = source.read(buffer, out.size(), buffer.length)) != -1; ) {
            if (n > 0 && !source.isFinished()) early++;
            out.write(buffer, 0, n);
        }
        return early;
    }

    @Test
    public void readsGiveServedBytesWhileAndAfterDownloadThenTempIsRenamed() throws Exception {
        // At 8000 bytes per 500 ms, the 40000 bytes take about 2.5 s, which leaves time for reads
        // while the download is still running.
        server.enqueue(video(0).throttleBody(8000, 500, TimeUnit.MILLISECONDS));
        source.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue("no read during the download", readAll(out) > 0);
        assertArrayEquals(video, out.toByteArray());
        FileInputStream last = source.fileStream;
        source.read(new byte[16], 0, 16);
        assertThrows(IOException.class, last::available); // each read closes the one before
        // The temp file was empty, so the request carries no Range header.
        assertNull(server.takeRequest().getHeader("Range"));
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));
        assertFalse(new File(source.getTempPath()).exists());
    }

    @Test
    public void rangeResumesFromTempFileLength() throws Exception {
        // The range end is the last byte index, 39999, so the request must say bytes=300-39999.
        resumeFrom300(video.length - 1, "bytes=300-" + (video.length - 1));
    }

    @Test
    public void openEndedRangeResumesFromTempFileLength() throws Exception {
        // A range end of 0 is sent as an open-ended range.
        resumeFrom300(0, "bytes=300-");
    }

    private void resumeFrom300(int rangeEnd, String sentRange) throws Exception {
        // A 300-byte temp file makes the source resume from that length. The reads must still
        // return all 40000 bytes, the first 300 coming from the file.
        Files.write(new File(source.getTempPath()).toPath(), Arrays.copyOf(video, 300));
        server.enqueue(video(300).setResponseCode(206));
        source.setRange(0, rangeEnd);
        source.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        readAll(out);
        assertEquals(sentRange, server.takeRequest().getHeader("Range"));
        assertArrayEquals(video, out.toByteArray());
    }

    @Test
    public void contentTypeWithoutVideoMakesReadsThrow() {
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/html").setBody("<html>"));
        source.start();
        IOException e = assertThrows(IOException.class, () -> {
            for (int i = 0; i < 5; i++) source.read(new byte[16], 0, 16);
        });
        assertEquals("video content-type err", e.getMessage());
    }

    @Test
    public void failedDownloadEndsReads() throws Exception {
        // Stopping the server before start makes the connection fail. Reads may return 0 until the
        // failure is seen, so up to five tries are allowed.
        server.shutdown();
        source.start();
        int n = 0;
        for (int i = 0; i < 5 && (n = source.read(new byte[16], 0, 16)) == 0; i++) ;
        assertEquals(-1, n);
    }
}
