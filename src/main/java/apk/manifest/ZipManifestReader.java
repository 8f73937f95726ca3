/*
 * Supplies manifest bytes from an APK opened as a ZipFile, which stays open from construction
 * until close. readEntry looks the entry up by name and copies its whole stream into a byte array
 * through readStream, returning null when the entry is absent.
 */
package apk.manifest;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipManifestReader extends BaseManifestReader implements Closeable {

    public final ZipFile zipFile;

    public ZipManifestReader(String apkPath) throws IOException {
        this(new File(apkPath));
    }

    public ZipManifestReader(File apkFile) throws IOException {
        zipFile = new ZipFile(apkFile);
    }

    /**
     * Copies the stream in 8192-byte chunks until read returns -1, and closes the given stream
     * whether or not the copy succeeds.
     */
    public static byte[] readStream(InputStream is) throws IOException {
        try (ByteArrayOutputStream outStream = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            return outStream.toByteArray();
        } finally {
            if(is != null) {
                is.close();
            }
        }
    }

    @Override
    public byte[] readEntry(String name) throws IOException {
        ZipEntry entry = zipFile.getEntry(name);
        if(entry != null) {
            return readStream(zipFile.getInputStream(entry));
        }
        return null;
    }

    /**
     * The zip is closed after the base close, and readEntry cannot be used after this runs.
     */
    @Override
    public void close() throws IOException {
        super.close();
        zipFile.close();
    }
}
