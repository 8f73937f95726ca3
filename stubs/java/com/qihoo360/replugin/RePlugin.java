// Stand-in for the RePlugin plugin framework (com.qihoo360.replugin), which is not served.
// Plugins are APK files copied into <filesDir>/replugin/<package>.apk; their name and version are
// the package and versionCode of their manifest (read with apk.manifest.ZipManifestReader). The
// plugins' classes are on the host class path, so a plugin's context is the host's.
package com.qihoo360.replugin;

import android.app.Application;
import android.content.Context;

import com.qihoo360.replugin.model.PluginInfo;
import com.torbedor.utils.LOG;

import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import apk.manifest.ZipManifestReader;
import pluginconfig.PluginHostConfig;

public class RePlugin {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final ConcurrentHashMap<String, PluginInfo> plugins = new ConcurrentHashMap<>();
    private static Application host;

    /**
     * The host's hooks into the framework.
     */
    public static class App {

        /**
         * From the host's attachBaseContext.
         */
        public static void attachBaseContext(Application app, PluginHostConfig config) {
            host = app;
        }

        /**
         * From the host's onCreate: loads the plugins installed before.
         */
        public static void onCreate() {
            File[] files = pluginDir().listFiles();
            if (files != null) {
                for (File file : files) {
                    PluginInfo info = readInfo(file);
                    if (info != null) {
                        plugins.put(info.getName(), info);
                    }
                }
            }
        }
    }

    /**
     * Installs the APK at path (copied, so the path may be deleted afterwards); null when it
     * is not a readable APK.
     */
    public static PluginInfo install(String path) {
        PluginInfo read = readInfo(new File(path));
        if (read == null) {
            return null;
        }
        File target = new File(pluginDir(), read.getName() + ".apk");
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            LOG.e(e);
            return null;
        }
        PluginInfo info = new PluginInfo(read.getName(), read.getVersion(), target);
        plugins.put(info.getName(), info);
        return info;
    }

    /**
     * null when the plugin is not installed.
     */
    public static PluginInfo getPluginInfo(String name) {
        return plugins.get(name);
    }

    public static List<PluginInfo> getPluginInfoList() {
        return new ArrayList<>(plugins.values());
    }

    /**
     * -1 when the plugin is not installed.
     */
    public static int getPluginVersion(String name) {
        PluginInfo info = plugins.get(name);
        return info == null ? -1 : info.getVersion();
    }

    public static Context fetchContext(String name) {
        return host;
    }

    private static File pluginDir() {
        File dir = new File(host.getFilesDir(), "replugin");
        dir.mkdirs();
        return dir;
    }

    private static PluginInfo readInfo(File apk) {
        try (ZipManifestReader reader = new ZipManifestReader(apk)) {
            byte[] xml = reader.getManifest().getBytes(StandardCharsets.UTF_8);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element manifest = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
            // As on Android, a manifest without versionCode means version 0.
            String versionCode = manifest.getAttributeNS(ANDROID_NS, "versionCode");
            return new PluginInfo(manifest.getAttribute("package"),
                    versionCode.isEmpty() ? 0 : Integer.parseInt(versionCode), apk);
        } catch (Exception e) {
            LOG.e(e);
            return null;
        }
    }
}
