/*
 * Starts the video SDK through the app under Robolectric and checks the licence state the engine
 * reports. It does this first with the app's own values, then with a licence URI outside the
 * packaged assets.
 */
package com.bytedance.volc.voddemo;

import static org.junit.Assert.*;

import com.ss.ttvideoengine.TTVideoEngine;
import com.torbedor.ireadercartoon.ShortPlayApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VodDemoApiTest {

    /** The app's start hands its values to the SDK; no licence file ships, so it stays unlicensed. */
    @Test
    public void sdkStartsUnlicensed() {
        // RuntimeEnvironment returns the manifest's Application, so this cast holds only while
        // that class is ShortPlayApplication.
        ShortPlayApplication app = (ShortPlayApplication) RuntimeEnvironment.getApplication();
        app.initVodSdk();
        assertEquals(ShortPlayApplication.VOD_APP_ID, TTVideoEngine.getAppId());
        assertTrue(TTVideoEngine.getLicenseError(), TTVideoEngine.getLicenseError().contains("license2/YOUR_VOD_LICENSE.lic"));

        // The assertion below reads the engine's licence error again, so this second start's
        // message is the one checked.
        VodDemoApi.initVodSDK(app, "id", "u", "p", "1", "r", "file:///sdcard/vod.lic");
        assertTrue("a licence outside the assets is refused",
                TTVideoEngine.getLicenseError().startsWith("licence URI is not an assets URI"));
    }
}
