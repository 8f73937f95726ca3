/*
 * Loads one URL from its intent into a WebView and drives ActivityBase's state view from
 * WebViewClient callbacks. The state view shows loading until onPageFinished, then the content or
 * the retry page depending on whether an error was recorded. loadFailed carries the error from
 * onReceivedError to onPageFinished. A retry clears the flag before reloading, so a later success
 * shows the content.
 */
package com.torbedor.base.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torbedor.base.ActivityBase;

/**
 * Shows a web page. The title goes in the action bar when showTitle is set; a loading page covers
 * the WebView until the page finishes, and a failed load shows the retry page.
 */
public class H5Activity extends ActivityBase {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SHOW_TITLE = "showTitle";

    public WebView webView;
    public boolean loadFailed;

    public static void startToH5(Activity activity, String url, String title, boolean showTitle) {
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SHOW_TITLE, showTitle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // An empty string replaces the default title, which would otherwise be the activity's
        // label.
        setTitle(intent.getBooleanExtra(EXTRA_SHOW_TITLE, false) ? intent.getStringExtra(EXTRA_TITLE) : "");
        webView = new WebView(this);
        setContentView(webView);
        // Set before loadUrl below, so the first load's error and finish callbacks reach this
        // client.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Called for main-frame errors only.
                loadFailed = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished also fires after a failed load, so the flag decides between the
                // retry page and the content.
                if (loadFailed) {
                    showStateViewRetry();
                } else {
                    showStateViewContent();
                }
            }
        });
        initStateView(webView);
        webView.loadUrl(intent.getStringExtra(EXTRA_URL));
    }

    @Override
    public void stateViewOnRetryClick() {
        // Cleared before the reload; otherwise the old failure would show the retry page again
        // even when the reload succeeds.
        loadFailed = false;
        showStateViewLoading();
        webView.reload();
    }
}
