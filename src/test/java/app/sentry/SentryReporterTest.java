/*
 * Runs PrivacyInitializer.init to start Sentry, then wraps the code's before-send hook with one
 * that records every event passed in and every event returned. Each SentryReporter capture method
 * is called once, and all eight events must come through the code's hook, carrying the tags and
 * breadcrumb that the report methods set. The second test checks parseResponseCode's fallback
 * codes and the top-activity name read from ActivityStack.
 */
package app.sentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torbedor.utils.ActivityStack;

import io.sentry.Breadcrumb;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import privacy.PrivacyInitializer;

/** Error reporting set up from PrivacyInitializer; every event passes the before-send hook. */
@RunWith(RobolectricTestRunner.class)
public class SentryReporterTest {

    @After
    public void tearDown() {
        Sentry.close();
    }

    @Test
    public void initKeepsTheOptionsAndEveryEventIsSent() throws Exception {
        PrivacyInitializer.init(RuntimeEnvironment.getApplication());
        assertTrue(Sentry.isEnabled());
        SentryOptions options = Sentry.getCurrentHub().getOptions();
        assertEquals(SentryReporter.DSN, options.getDsn());
        // A reserved name (RFC 2606): the DSN never reaches a real host.
        assertTrue(new URI(options.getDsn()).getHost().endsWith(".example"));
        assertEquals("AMarket:release", options.getEnvironment());

        // The code's hook is kept and called from the wrapper, so its filtering still applies
        // while the test watches what goes in and what comes out.
        SentryOptions.BeforeSendCallback codeHook = options.getBeforeSend();
        List<SentryEvent> seen = new ArrayList<>(), kept = new ArrayList<>();
        options.setBeforeSend((event, hint) -> {
            seen.add(event);
            SentryEvent out = codeHook.execute(event, hint);
            if (out != null) kept.add(out);
            return out;
        });
        SentryReporter.reportErrorEvent("boom", "net");
        SentryReporter.reportSelfEvent("self", "pay", Collections.singletonMap("step", "3"));
        SentryReporter.captureEvent(new SentryEvent());
        SentryReporter.captureEventWithHint(new SentryEvent(), "hint");
        SentryReporter.captureException(new Exception("e1"));
        SentryReporter.captureExceptionWithHint(new Exception("e2"), "hint");
        SentryReporter.captureMessage("m1");
        SentryReporter.captureMessageWithLevel("m2", SentryLevel.INFO);
        assertEquals(8, seen.size());
        // Equal lists mean the hook dropped no event, since a null return would leave that event
        // out of kept.
        assertEquals(seen, kept);
        assertEquals("net", seen.get(0).getTag("error_event_type"));
        assertEquals("pay", seen.get(1).getTag("self_event_type"));
        boolean extra = false;
        // reportSelfEvent turns each map entry into a breadcrumb, with the key as its category and
        // the value as its message.
        for (Breadcrumb b : seen.get(1).getBreadcrumbs()) {
            extra |= "step".equals(b.getCategory()) && "3".equals(b.getMessage());
        }
        assertTrue(extra);
    }

    @Test
    public void responseCodeAndTopActivityName() {
        assertEquals(7, SentryReporter.parseResponseCode("{\"code\":7}"));
        // Valid JSON without a code gives -98; text that is not JSON gives -99.
        assertEquals(-98, SentryReporter.parseResponseCode("{}"));
        assertEquals(-99, SentryReporter.parseResponseCode("<html>"));

        // The stack is cleared first so the empty case is exercised.
        ActivityStack.activityList.clear();
        assertEquals("activity is null", SentryReporter.getTopActivityName());
        ActivityStack.getInstance().add(Robolectric.buildActivity(Activity.class).get());
        assertEquals(Activity.class.getName(), SentryReporter.getTopActivityName());
    }
}
