/*
 * Starts the app as a launcher would: it checks the manifest's Application class, builds
 * MainActivity from the package's launch intent and lets the main looper run for 300 ms. It then
 * walks the main window and the latest dialog, printing every visible non-empty text. Each window
 * is also drawn into a PNG file; if drawing or writing fails, the reason is printed and the test
 * still passes.
 */
package com.torbedor.ireadercartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (the README's start command): the manifest's Application, then the LAUNCHER
 * activity; prints the texts on screen and, where native graphics can draw, saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startShowsMainScreenWithConsentDialog() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ShortPlayApplication);
        // getLaunchIntentForPackage returns the intent for the manifest's LAUNCHER activity, so
        // the activity gets the same intent as a start from the home screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // 300 ms covers the delayed tab setup; the pager's adapter is null before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        ViewPager2 pager = activity.findViewById(R.id.main_activity_view_pager);
        assertEquals(3, pager.getAdapter().getItemCount());

        List<String> texts = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        collectTexts(decor, texts);
        System.out.println("== main screen: " + texts);
        save(decor, "start-main.png");

        // No consent answer is recorded in this test, so the first-start consent dialog is
        // expected to be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("first start shows the consent dialog", dialog != null && dialog.isShowing());
        List<String> dialogTexts = new ArrayList<>();
        View dialogDecor = dialog.getWindow().getDecorView();
        collectTexts(dialogDecor, dialogTexts);
        System.out.println("== dialog: " + dialogTexts);
        save(dialogDecor, "start-dialog.png");
    }

    /**
     * Depth-first walk that skips any view that is not VISIBLE, along with its whole subtree, and
     * keeps only TextViews with non-empty text, in child order.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    /** Writes a PNG under target/ when the view can be drawn; prints why not otherwise. */
    private static void save(View view, String name) {
        try {
            // A view that was never laid out has zero size; 1080 by 1920 is used then, so
            // createBitmap gets positive dimensions.
            int w = view.getWidth() > 0 ? view.getWidth() : 1080;
            int h = view.getHeight() > 0 ? view.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // The path is relative to the working directory; if target does not exist, the stream
            // throws and the catch prints the reason.
            File file = new File("target", name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen saved to " + file.getPath());
        } catch (Throwable t) {
            System.out.println("== no picture: " + t);
        }
    }
}
