/*
 * Builds real APKs with aapt and checks that ZipManifestReader returns the manifest as text,
 * holding the package and versionCode. It also checks that a zip with no AndroidManifest.xml entry
 * makes getManifest throw ParserException. The apk helper is public and static so other tests,
 * such as PluginUpdateCheckerTest, can build installable APKs with it.
 */
package apk.manifest;

import static org.junit.Assert.*;

import net.dongliu.apk.parser.exception.ParserException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The manifest of an APK as text. */
@RunWith(RobolectricTestRunner.class)
public class ZipManifestReaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An APK of package pkg and versionCode version, made by Debian's aapt in dir. */
    public static File apk(File dir, String pkg, int version) throws Exception {
        // Each call gets its own temp directory, so manifests for different packages never
        // overwrite each other.
        File manifest = new File(Files.createTempDirectory(dir.toPath(), "m").toFile(), "AndroidManifest.xml");
        Files.writeString(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"" + pkg + "\" android:versionCode=\"" + version + "\"/>");
        File out = new File(dir, pkg + version + ".apk");
        // -f overwrites an existing output file, and -I links against the framework resources so
        // the android: attributes resolve.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", out.getPath()).inheritIO().start();
        // A non-zero exit fails the test here rather than later as a missing file.
        assertEquals("aapt", 0, aapt.waitFor());
        return out;
    }

    @Test
    public void aaptApkGivesManifestWithItsPackage() throws Exception {
        try (ZipManifestReader reader = new ZipManifestReader(apk(tmp.getRoot(), "p.one", 3))) {
            String xml = reader.getManifest();
            assertTrue(xml, xml.contains("package=\"p.one\"") && xml.contains("versionCode=\"3\""));
        }
    }

    @Test
    public void archiveWithoutManifestThrows() throws Exception {
        File zip = tmp.newFile("a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Only an empty classes.dex entry is written, so the archive is a valid zip that
            // simply lacks the manifest.
            out.putNextEntry(new ZipEntry("classes.dex"));
        }
        try (ZipManifestReader reader = new ZipManifestReader(zip)) {
            assertEquals("Manifest file not found", assertThrows(ParserException.class, reader::getManifest).getMessage());
        }
    }
}
