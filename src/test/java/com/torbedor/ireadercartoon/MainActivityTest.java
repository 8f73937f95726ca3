/*
 * Runs the main screen with consent already recorded. It checks tab clicks against page index and
 * bar colours, the two-press back exit with its time window, and the grayscale and shared loading
 * dialog helpers from ActivityBase.
 */
package com.torbedor.ireadercartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torbedor.base.ActivityBase;
import com.torbedor.ui.loading.LoadingDialog;
import com.torbedor.utils.HandlerUtil;
import com.torbedor.utils.NetwarnConfirm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The main screen (consent dialog already answered). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        NetwarnConfirm.clickPrivacyDialog();
        // Built without idling; each test advances the looper itself as far as it needs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    private int text(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    private int bar() {
        // The bottom bar's background must be a plain ColorDrawable for this cast to work.
        return ((ColorDrawable) activity.bottomTab.mRootLl.getBackground()).getColor();
    }

    @Test
    public void tabClicksSelectPageAndBarColours() {
        // 150 ms is short of the 200 ms delay, so the adapter is still absent; 100 ms more takes
        // the clock past it.
        idle(150);
        assertNull("tabs come 200 ms after start", activity.viewPager.getAdapter());
        idle(100);
        activity.findViewById(R.id.tab_mine_container).performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(Color.BLACK, text(R.id.tab_mine_tv));
        assertEquals(color(R.color.color_4D000000), text(R.id.tab_find_tv));
        // Selecting the mine tab gives black selected text on a white bar; selecting the find tab
        // turns the bar black.
        assertEquals(Color.WHITE, bar());
        activity.findViewById(R.id.tab_find_container).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(color(R.color.color_cdcdcd), text(R.id.tab_find_tv));
        assertEquals(color(R.color.color_5c5f62), text(R.id.tab_mine_tv));
        assertEquals(Color.BLACK, bar());
    }

    @Test
    public void backTwiceWithinWindowExits() {
        activity.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // Moving the first press 1700 ms back puts the second press outside the exit window, so
        // that press counts as a new first press and shows a second toast.
        activity.lastBackTime -= 1700; // the app reads the wall clock: age the first press
        activity.onBackPressed();
        assertFalse("too late: only a second toast", activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // This third press comes right after the second and so finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Drop the posted exitApp: it would end the JVM.
        HandlerUtil.getCurrHandler().removeCallbacksAndMessages(null);
    }

    @Test
    public void grayscaleAndLoadingDialog() {
        activity.setGrayscale(true);
        assertTrue(activity.grayscaleEnabled);
        assertEquals(View.LAYER_TYPE_HARDWARE, activity.getWindow().getDecorView().getLayerType());
        // loadingDialog is a static field shared by every ActivityBase, so it is reset first to
        // keep other tests' dialogs out.
        ActivityBase.loadingDialog = null;
        // A finishing activity leaves its dialog unshown; the next showLoading builds its own.
        ActivityBase gone = Robolectric.buildActivity(ActivityBase.class).setup().get();
        gone.finish();
        gone.showLoading();
        Dialog stale = ActivityBase.loadingDialog;
        activity.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // The dialog built for the finishing activity is not reused by the live one.
        assertNotSame(stale, loading);
        activity.hideLoading();
        assertFalse(loading.isShowing());
        // hideLoading both dismisses the dialog and clears the static field.
        assertNull(ActivityBase.loadingDialog);
    }
}
