/*
 * Exercises the request builders of NetworkClient against a local MockWebServer. Each test
 * enqueues answers, sends requests, then checks both the parsed result handed to a listener and
 * the raw request the server recorded. Asynchronous answers are posted to the main looper, so
 * awaitAnswer keeps idling it until the listener's latch opens. The sync variants fill the
 * listener before they return, so they need no waiting. The last test covers failures: an HTTP
 * error, an unparsable body, and a server that has been shut down.
 */
package com.torbedor.readBasics.net.network;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.torbedor.readBasics.net.network.callback.RequestListener;
import com.torbedor.readBasics.net.network.exception.BaseException;
import com.torbedor.readBasics.net.network.request.HeadRequest;
import com.torbedor.readBasics.net.network.request.PostRequest;
import com.torbedor.readBasics.net.network.request.UploadRequest;
import com.torbedor.readBasics.net.network.response.ExceptionResponse;
import com.torbedor.readBasics.net.network.response.NetResponse;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import netconfig.NetworkConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request builders against a local MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
    /**
     * Target type for JSON parsing. Its fields match the keys of the test body.
     */
    static class Item {
        String name;
        int n;
    }

    /** Keeps the answer; T is what the anonymous subclass names. */
    static class Got<T> extends RequestListener<T> {
        /**
         * There is one count, and both callbacks count it down, so await returns on success or on
         * failure.
         */
        final CountDownLatch done = new CountDownLatch(1);
        NetResponse<T> ok;
        ExceptionResponse failResp;
        BaseException fail;

        public void onSuccess(NetResponse<T> r) {
            ok = r;
            done.countDown();
        }

        public void onFailure(ExceptionResponse r, BaseException e) {
            failResp = r;
            fail = e;
            done.countDown();
        }

        /**
         * This returns itself so that a test can chain the wait with a read of ok or failResp.
         */
        Got<T> await() throws InterruptedException {
            awaitAnswer(done);
            return this;
        }
    }

    /**
     * A named subclass fixes T to String, so the response is delivered as text.
     */
    static class Text extends Got<String> {
    }

    /** Waits up to 10 s for done, running the main looper meanwhile, where answers are posted. */
    public static void awaitAnswer(CountDownLatch done) throws InterruptedException {
        // Each pass waits up to 20 ms, then idles the main looper to run any posted callback. That
        // gives 500 passes of roughly 10 s in all before the assertion reports "no answer".
        for (int i = 0; i < 500 && !done.await(20, MILLISECONDS); i++) {
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("no answer", 0, done.getCount());
    }

    private final MockWebServer server = new MockWebServer();
    private final NetworkConfig config = new NetworkConfig();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The base URL is the server root. The tests still pass full URLs built by url().
        config.setBaseUrl(url("/"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    @Test
    public void getSendsParamsAndHeadersAndParsesJsonIntoListenerType() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"name\":\"book\",\"n\":3}"));
        // The empty braces make an anonymous subclass whose type argument, Item, is what the body
        // is parsed into.
        Got<Item> got = new Got<Item>() {};
        // params on a GET ends up in the query string, giving "/list?page=2". The added
        // interceptor's header reaches the server alongside the one set by headers().
        NetworkClient.get(url("/list")).params("page", 2).headers("X-Token", "t1")
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("X-App", "a1").build()))
                .execute(got);
        Item item = got.await().ok.body;
        assertEquals("book", item.name);
        assertEquals(3, item.n);
        RecordedRequest r = server.takeRequest();
        assertEquals("/list?page=2", r.getPath());
        assertEquals("t1", r.getHeader("X-Token"));
        assertEquals("a1", r.getHeader("X-App"));
    }

    @Test
    public void postSendsJsonParamsJsonStringFormAndBytes() throws Exception {
        // Four answers for the four POST variants. The recorded requests are taken back in the
        // same order.
        for (int i = 0; i < 4; i++) server.enqueue(new MockResponse().setBody("ok"));
        Text t = new Text();
        // sync runs in the calling thread, so t.ok is set right away. The same Text is reused, and
        // each call overwrites it.
        new PostRequest(url("/p"), config).params("k", "v").sync(t);
        assertEquals("ok", t.ok.body);
        // When json is given, it becomes the body instead of the params, as the second recorded
        // body "[1]" shows.
        new PostRequest(url("/p"), config).params("k", "v").json("[1]").sync(t);
        new PostRequest(url("/p"), config).params("k", "v").syncForm(t);
        // The media type set here becomes the Content-Type, and the raw bytes are sent unchanged.
        new PostRequest(url("/p"), config).mediaType("image/png").bytesData(new byte[]{1, 2}).syncBytes(t);
        RecordedRequest r = server.takeRequest();
        assertEquals("POST", r.getMethod());
        assertEquals("application/json; charset=utf-8", r.getHeader("Content-Type"));
        assertEquals("{\"k\":\"v\"}", r.getBody().readUtf8());
        assertEquals("[1]", server.takeRequest().getBody().readUtf8());
        r = server.takeRequest();
        assertEquals("application/x-www-form-urlencoded", r.getHeader("Content-Type"));
        assertEquals("k=v", r.getBody().readUtf8());
        r = server.takeRequest();
        assertEquals("image/png", r.getHeader("Content-Type"));
        assertArrayEquals(new byte[]{1, 2}, r.getBody().readByteArray());
    }

    @Test
    public void headGivesHeadersWithoutBody() throws Exception {
        server.enqueue(new MockResponse().setHeader("ETag", "e1"));
        Text h = new Text();
        new HeadRequest(url("/h"), config).execute(h);
        assertNull(h.await().ok.body);
        // The server sent "ETag", yet the lookup by "etag" finds it.
        assertEquals("e1", h.ok.respHeader.get("etag"));
        assertEquals("HEAD", server.takeRequest().getMethod());
    }

    @Test
    public void uploadSendsFieldAndFileAsMultipart() throws Exception {
        server.enqueue(new MockResponse().setBody("up"));
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.txt");
        Files.write(f.toPath(), "hello".getBytes());
        Text u = new Text();
        new UploadRequest(url("/u"), config).params("title", "t").file("doc", f).execute(u);
        assertEquals("up", u.await().ok.body);
        RecordedRequest r = server.takeRequest();
        assertTrue(r.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = r.getBody().readUtf8();
        // The text field is its own part, with Content-Length 1 for the one-byte value "t".
        assertTrue(body, body.contains("name=\"title\"\r\nContent-Length: 1\r\n\r\nt\r\n"));
        assertTrue(body, body.contains("name=\"doc\"; filename=\"a.txt\""));
        assertTrue(body, body.contains("\r\n\r\nhello\r\n"));
    }

    /**
     * First answer 404, second a 200 with a body that is not JSON.
     */
    @Test
    public void failuresGoToOnFailureWithTheirCodes() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setBody("not json"));
        Text missing = new Text();
        NetworkClient.get(url("/x")).execute(missing);
        assertEquals(404, missing.await().failResp.code);
        // The failure carries the HTTP code 404 in failResp and 1015 in the BaseException.
        assertEquals(1015, missing.fail.code);
        Got<Item> bad = new Got<Item>() {};
        NetworkClient.get(url("/x")).execute(bad);
        // Parsing fails, so the failure keeps the HTTP code 200 and no success is delivered.
        assertEquals(200, bad.await().failResp.code);
        assertNull(bad.ok);

        // The address is built while the server runs. After shutdown nothing answers there, so
        // connections fail, and both the async and sync paths report -1.
        String dead = url("/d");
        server.shutdown();
        Text down = new Text();
        NetworkClient.get(dead).execute(down);
        assertEquals(-1, down.await().failResp.code);
        assertEquals(-1, down.fail.code);
        Text syncDown = new Text();
        new PostRequest(dead, config).sync(syncDown);
        assertEquals(-1, syncDown.failResp.code);
        // A negative retry count is rejected as soon as it is set.
        assertThrows(IllegalArgumentException.class, () -> NetworkClient.get(dead).retryCount(-1));
    }
}
