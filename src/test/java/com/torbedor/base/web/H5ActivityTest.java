/*
 * Builds H5Activity with a URL, a title and the show-title flag. It then calls the WebView client
 * callbacks by hand through ShadowWebView to check the loading view, the retry button and how
 * retry depends on connectivity.
 */
package com.torbedor.base.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The web page screen: url, title, loading and retry states. */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {
    private static final String URL = "http://localhost/agreement.html";
    private H5Activity activity;
    private ShadowWebView web;
    private WebViewClient client;

    @Before
    public void setUp() {
        // These are the same three extras that the mine tab's rows send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra(H5Activity.EXTRA_URL, URL)
                .putExtra(H5Activity.EXTRA_TITLE, "用户协议")
                .putExtra(H5Activity.EXTRA_SHOW_TITLE, true);
        activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        web = shadowOf(activity.webView);
        // The client is taken from the shadow so its callbacks can be called directly, without
        // loading anything.
        client = web.getWebViewClient();
    }

    @Test
    public void loadsUrlUnderTitleAndShowsPageWhenFinished() {
        assertEquals(URL, web.getLastLoadedUrl());
        assertEquals("用户协议", activity.getSupportActionBar().getTitle());
        // The state view stays visible until onPageFinished, covering the page while it loads.
        assertEquals(View.VISIBLE, activity.mStateView.getVisibility());
        client.onPageFinished(activity.webView, URL);
        assertEquals(View.GONE, activity.mStateView.getVisibility());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void errorShowsRetryAndRetryReloadsOnlyOnline() {
        TextView retry = (TextView) activity.mStateView.getChildAt(1);
        // An error reported before finish keeps the state view and shows retry, instead of hiding
        // the view as in the first test.
        client.onReceivedError(activity.webView, -2, "no host", URL);
        client.onPageFinished(activity.webView, URL);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals(1, web.getReloadInvocations());
        // Retry hides itself at once, before the reloaded page finishes.
        assertEquals(View.GONE, retry.getVisibility());
        client.onPageFinished(activity.webView, URL);
        assertEquals("the reload worked", View.GONE, activity.mStateView.getVisibility());
        // A null active network counts as offline: retry then stays visible and the reload count
        // stays at 1.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        retry.performClick();
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("offline: no reload", 1, web.getReloadInvocations());
    }
}
