/*
 * Checks Router's provider lookup. A path yields the same provider instance each time, and an
 * unknown path yields null. A "/plugin/<name>/..." path is resolved with a class loader obtained
 * for that plugin name. The plugin test builds a service list in a folder under the cache
 * directory and passes a loader factory that records which names it is asked for.
 */
package com.torbedor.router.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torbedor.base.router.IReaderProvider;
import com.torbedor.router.annotation.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * The annotation path names plugin p1. The test finds this class only through the service list
     * it writes.
     */
    @Provider(path = "/plugin/p1/x")
    public static class PluginOnly implements IProvider {
    }

    @Test
    public void providerIsKeptPerPathAndUnknownPathGivesNull() {
        Router router = Router.getInstance();
        // Two lookups of the same path return one instance.
        assertSame(router.getProvider(IReaderProvider.PATH), router.getProvider(IReaderProvider.PATH));
        assertNull(router.getProvider("/app/NoSuchImpl"));
    }

    @Test
    public void pluginPathIsSearchedWithThatPluginsLoader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The standard service-list location: META-INF/services/ followed by the interface's full
        // name.
        File list = new File(app.getCacheDir(), "p1/META-INF/services/" + IProvider.class.getName());
        list.getParentFile().mkdirs();
        Files.write(list.toPath(), PluginOnly.class.getName().getBytes());
        URL root = new File(app.getCacheDir(), "p1/").toURI().toURL();
        List<String> asked = new ArrayList<>();
        Router.getInstance().init(app, name -> {
            asked.add(name);
            // The loader searches the p1 folder first, and falls back to the app loader for
            // IProvider and the test classes.
            return new URLClassLoader(new URL[]{root}, app.getClassLoader());
        });
        assertTrue(Router.getInstance().getProvider("/plugin/p1/x") instanceof PluginOnly);
        // The factory was asked once, with the plugin segment of the path.
        assertEquals("[p1]", asked.toString());
    }
}
