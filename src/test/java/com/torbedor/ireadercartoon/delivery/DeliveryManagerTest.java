/*
 * Checks the delivery flow against a local MockWebServer that stands in for the PHP base URL. It
 * covers one fetch of a delivered book id, the signed request, the saved record, and the hand-off
 * to the reader provider, which then opens the book. It also checks the re-fetch that a return to
 * the foreground triggers, and the retry timetable after failed answers. setUp resets the static
 * state of DeliveryManager, the reader and the saved config, because statics outlive each test.
 * Time is advanced by idling the main looper, and then waiting until the shared OkHttp client has
 * no running call.
 */
package com.torbedor.ireadercartoon.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torbedor.base.router.IReaderProvider;
import com.torbedor.ireadercartoon.delivery.bean.DeliveryBean;
import com.torbedor.network.URL;
import com.torbedor.plugin.reader.ReaderProviderImpl;
import com.torbedor.readBasics.net.network.NetworkClient;
import com.torbedor.router.api.Router;
import com.torbedor.utils.AppLifecycleManager;
import com.torbedor.utils.ZYUrlParamUtil;
import com.torbedor.utils.config.CommonConfig;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The delivery book against a local server, with time driven by the main looper. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryManagerTest {
    /**
     * Successful answer body: code 0, with resourceId "123" under body.extension. The first test
     * expects it to end up as the saved bookId and the reader's mBookId 123.
     */
    private static final String BOOK_123 = "{\"code\":0,\"body\":{\"extension\":{\"resourceId\":\"123\"}}}";
    private final MockWebServer server = new MockWebServer();
    private ReaderProviderImpl reader;

    @Before
    public void setUp() throws Exception {
        server.start();
        URL.URL_BASE_PHP = server.url("/").toString().replaceAll("/$", "");
        // These statics keep their values from the previous test. Without the reset, a leftover
        // in-flight status or retry index would change what getDeliveryData does here.
        DeliveryManager.detailsStatus = DeliveryManager.INIT;
        DeliveryManager.currentIndex = 0;
        // This is the provider the router returns for the reader path. Its mBundle is cleared, so
        // a non-null bundle afterwards can only come from this test's delivery.
        reader = (ReaderProviderImpl) Router.getInstance().getProvider(IReaderProvider.PATH);
        reader.mBundle = null;
        // An empty saved record means no book is known as delivered or opened before the first
        // fetch.
        CommonConfig.setDeliveryDataConfig("key_delivery_data", "");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void bookIsSavedAndOpenedOnceThroughTheReader() throws Exception {
        // The 300 ms header delay keeps the first call in flight, so the second getDeliveryData
        // below finds one running.
        server.enqueue(new MockResponse().setBody(BOOK_123).setHeadersDelay(300, TimeUnit.MILLISECONDS));
        String[] got = new String[1];
        DeliveryManager.getDeliveryData(new NetResultListener() {
            @Override public void onSucceed(String msg, DeliveryBean bean) { got[0] = bean.getResourceId(); }
            @Override public void onFailure(int code, String msg) { got[0] = "fail " + code; }
        });
        DeliveryManager.getDeliveryData(null); // one is in flight: does nothing
        awaitCalls();
        assertEquals("123", got[0]);
        assertEquals(1, server.getRequestCount());
        // takeRequest returns the only recorded request, the one made by the first call.
        HttpUrl url = server.takeRequest().getRequestUrl();
        assertEquals(DeliveryManager.PATH_BASE_URL, url.encodedPath());
        // The sign parameter must equal the MD5 of "timestamp=<sent timestamp>&", built from the
        // timestamp actually sent.
        assertEquals(ZYUrlParamUtil.md5("timestamp=" + url.queryParameter("timestamp") + "&"),
                url.queryParameter("sign"));
        // After the first fetch, the record holds the book id with isOpened false. The reader got
        // the numeric id and a bundle flagged FROM_DELIVERY.
        assertEquals("{\"bookId\":\"123\",\"isOpened\":false}", CommonConfig.getDeliveryDataConfig("key_delivery_data"));
        assertEquals(123, reader.mBookId);
        assertTrue(reader.mBundle.getBoolean(DeliveryManager.FROM_DELIVERY));

        // Saved as opened: back in the foreground the request runs but the book is not opened again.
        DeliveryManager.saveDeliveryData("123", true);
        reader.mBundle = null;
        server.enqueue(new MockResponse().setBody(BOOK_123));
        // Robolectric gives each test a new Application. Dropping the singleton and
        // re-initialising it binds the lifecycle tracking to this one before initLifeCycle
        // registers on it.
        AppLifecycleManager.manager = null;
        AppLifecycleManager.getInstance().init(RuntimeEnvironment.getApplication());
        DeliveryManager.initLifeCycle();
        // The first start and stop move the app to the background. The second start brings it
        // back, which fires the foreground fetch that the second enqueued answer serves.
        Robolectric.buildActivity(Activity.class).create().start().stop().start();
        awaitCalls();
        assertEquals(2, server.getRequestCount());
        // A null bundle shows the reader was not asked to open the book again, because the record
        // says it was opened.
        assertNull(reader.mBundle);
    }

    @Test
    public void failuresRetryAfter1And30And60SecondsThenStop() throws Exception {
        // Four answers, each treated as a failure: HTTP 500, a non-zero code, a body without
        // extension, and an empty resourceId.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"body\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"body\":{\"extension\":{\"resourceId\":\"\"}}}"));
        DeliveryManager.getDeliveryData(null);
        awaitCalls();
        // Retry delays in milliseconds after the first, second and third failure.
        int[] waits = {1000, 30_000, 60_000};
        for (int i = 0; i < 3; i++) {
            // Trace for i = 0: at 999 ms the count is still 1, and 1 ms later it is 2. For i = 1
            // the count goes from 2 to 3 at 30 s, and for i = 2 it goes from 3 to 4 at 60 s.
            idle(waits[i] - 1);
            assertEquals(i + 1, server.getRequestCount());
            idle(1);
            assertEquals(i + 2, server.getRequestCount());
        }
        // Ten more minutes bring no fifth request, so retries stop after the third. The retry
        // index is back at 0, and no book was opened.
        idle(600_000);
        assertEquals(4, server.getRequestCount());
        assertEquals(0, DeliveryManager.currentIndex);
        assertNull(reader.mBundle);
    }

    private static void idle(long ms) throws InterruptedException {
        // idleFor moves the looper clock and runs tasks that fall due, such as a posted retry.
        // awaitCalls then lets the HTTP call that such a task started finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        awaitCalls();
    }

    /** Waits (at most 10 s) until the shared client has no call running, callbacks included. */
    private static void awaitCalls() throws InterruptedException {
        Dispatcher dispatcher = NetworkClient.getOkHttpClient().dispatcher();
        // This polls every 20 ms, at most 500 times. On timeout it returns without failing, so a
        // later assertion reports the problem.
        for (int i = 0; i < 500 && dispatcher.runningCallsCount() > 0; i++) Thread.sleep(20);
    }
}
