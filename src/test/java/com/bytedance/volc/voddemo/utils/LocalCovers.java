/*
 * A JUnit rule that swaps each cover address in the shared static arrays for a path on a local
 * MockWebServer before a test. After the test it copies the saved addresses back and shuts the
 * server down.
 */
package com.bytedance.volc.voddemo.utils;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

import org.junit.rules.ExternalResource;

/** Points the cover addresses at a local server (404s) for a test, so Glide stays off the network. */
public class LocalCovers extends ExternalResource {
    /**
     * Snapshots taken once at class load; after() restores from them, so swapped values never
     * carry into the next test.
     */
    private static final String[] COVERS = CONSTANTS.mCoverUrls.clone();
    private static final String[] CHANNEL = CONSTANTS.mCoverChannelUrls.clone();
    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() {
        ((QueueDispatcher) server.getDispatcher()).setFailFast(true);
        for (int i = 0; i < COVERS.length; i++) CONSTANTS.mCoverUrls[i] = server.url("/cover" + i).toString();
        for (int i = 0; i < CHANNEL.length; i++) CONSTANTS.mCoverChannelUrls[i] = server.url("/channel" + i).toString();
    }

    @Override
    protected void after() {
        System.arraycopy(COVERS, 0, CONSTANTS.mCoverUrls, 0, COVERS.length);
        System.arraycopy(CHANNEL, 0, CONSTANTS.mCoverChannelUrls, 0, CHANNEL.length);
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }
}
