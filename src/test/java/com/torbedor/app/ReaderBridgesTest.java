/*
 * Calls the Java-side helpers that the native reader uses for bitmaps, fonts, the info bar and
 * file paths. It checks the resulting sizes, the directories and the bytes written to disk under
 * the test's Application.
 */
package com.torbedor.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

import com.torbedor.iReader.JNI.ui.JNIInformation;
import com.torbedor.iReader.JNI.ui.JNIInformationbarArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The native reader's bridges reach the app's providers and the reader plugin. */
@RunWith(RobolectricTestRunner.class)
public class ReaderBridgesTest {

    @Test
    public void drawingBridgesReachReader() {
        Bitmap bitmap = BitmapMgr.getBitmapWH(30, 20, Bitmap.Config.ARGB_8888);
        assertEquals(30, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
        // Only the requested width is checked; the background name and the trailing null arguments
        // are passed as given.
        assertEquals(40, BitmapMgr.getBitmapWH_BgGL(40, 10, "bg.png", 0, null, null, null).getWidth());
        assertNotNull(TypeFaceManager.getInstance().getTypeFace("serif", Typeface.BOLD));
        JNIPaintInfoBar infoBar = new JNIPaintInfoBar();
        assertNotNull(infoBar.mProvider);
        infoBar.setPaintParam(Typeface.BOLD, 24f);
        // Draws with empty JNIInformation and area objects; the test passes as long as drawing
        // does not throw.
        infoBar.drawToCanvas(new JNIInformation(), new Canvas(bitmap), new JNIInformationbarArea(), true);
    }

    @Test
    public void coreContextPathsExistAndBytesAreWritten() throws Exception {
        String primary = CoreContext.getPrimaryPath();
        // The primary path is the app's files directory plus iReader/ with a trailing slash, so
        // file names can be appended directly.
        assertEquals(RuntimeEnvironment.getApplication().getFilesDir() + "/iReader/", primary);
        for (String path : new String[]{primary, CoreContext.getSecondaryPath(), CoreContext.getTempPath()}) {
            assertTrue(path, new File(path).isDirectory());
        }
        CoreContext.writeBytes("a.bin", new byte[]{1, 2});
        assertArrayEquals(new byte[]{1, 2}, Files.readAllBytes(new File(primary, "a.bin").toPath()));
        // saveBytes takes a full path and, as the check below shows, creates the missing d/e
        // directories itself.
        String full = CoreContext.getTempPath() + "d/e/b.bin";
        assertTrue(CoreContext.saveBytes(full, new byte[]{3}));
        assertArrayEquals(new byte[]{3}, Files.readAllBytes(new File(full).toPath()));
        // A path under a file cannot be written.
        assertFalse(CoreContext.saveBytes(full + "/c.bin", new byte[]{4}));
    }
}
