/*
 * Checks the app's FileProvider configuration. A file under the shared cache path gets a content
 * URI under the app's authority, and querying that URI gives back the file's type, name and size.
 * A file outside the shared paths is refused with IllegalArgumentException. The test writes three
 * bytes first, so the reported size can be checked.
 */
package com.torbedor.update.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Files under the shared paths get content URIs that read back; others get none. */
@RunWith(RobolectricTestRunner.class)
public class FileShareProviderTest {
    /**
     * The authority must match the provider declared for the app, or getUriForFile finds no
     * configuration.
     */
    private static final String AUTHORITY = "com.torbedor.ireadercartoon.fileprovider";

    @Test
    public void sharesFilesUnderSharedPathsOnly() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "update/plugin.txt");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("apk".getBytes());
        }
        Uri uri = FileProvider.getUriForFile(app, AUTHORITY, file);
        // "cache" is the name under which the cache directory is shared, followed by the file's
        // path below it.
        assertEquals("content://" + AUTHORITY + "/cache/update/plugin.txt", uri.toString());
        // The type is derived from the ".txt" extension.
        assertEquals("text/plain", app.getContentResolver().getType(uri));
        try (Cursor row = app.getContentResolver().query(uri, null, null, null, null)) {
            row.moveToFirst();
            assertEquals("plugin.txt", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // SIZE is 3, the length of "apk".
            assertEquals(3, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
        // The file is never created. The refusal depends only on its directory being outside the
        // shared paths.
        File hidden = new File(app.getDir("private", Context.MODE_PRIVATE), "x.txt");
        assertThrows(IllegalArgumentException.class, () -> FileProvider.getUriForFile(app, AUTHORITY, hidden));
    }
}
