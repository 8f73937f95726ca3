/*
 * Starts MainActivity on a first run and drives the consent dialog it shows. Back press does not
 * close the dialog, and its links open H5Activity pages behind a 500 ms tap guard. Agreeing
 * records consent, sets VOD_APP_ID on the video engine and replaces the blank tabs with the
 * short-video and live pages. Declining records a reject time and turns off a clipboard setting
 * while the tabs stay blank. An ad build reports event 11 without showing anything. Each test
 * starts a fresh activity through start().
 */
package app.privacy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bytedance.volc.voddemo.ui.fragment.LiveShowFragment;
import com.bytedance.volc.voddemo.ui.video.scene.shortvideo.ShortVideoFragment;
import com.bytedance.volc.voddemo.utils.LocalCovers;
import com.ss.ttvideoengine.TTVideoEngine;
import com.torbedor.base.web.H5Activity;
import com.torbedor.ireadercartoon.MainActivity;
import com.torbedor.ireadercartoon.R;
import com.torbedor.ireadercartoon.fragment.BlankFragment;
import com.torbedor.utils.APPUtil;
import com.torbedor.utils.NetwarnConfirm;
import com.torbedor.utils.Util;
import com.torbedor.utils.config.CommonConfig;
import com.torbedor.utils.db.SPHelperTemp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The consent dialog MainActivity shows on a first start. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogsTest {
    @Rule
    public final LocalCovers covers = new LocalCovers();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // -1000 keeps the first tap outside the 500 ms window, even when the clock reads 0.
        Util.sLastClickTime = -1000; // taps of an earlier test are not "quick"
        // The engine is initialised without an app id, so getAppId stays null unless agreeing sets
        // one.
        TTVideoEngine.init(RuntimeEnvironment.getApplication(), null, null, null, null, null, null);
    }

    @After
    public void tearDown() {
        Glide.tearDown(); // ends its loads before the local cover server goes
    }

    private Dialog start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling 300 ms runs the posted main-thread work, including the work that shows the
        // dialog, before getLatestDialog is read.
        idle(300);
        return ShadowDialog.getLatestDialog();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The page the pager shows on tab i (FragmentStateAdapter tags it "f" + id). */
    private Fragment page(int i) {
        return controller.get().getSupportFragmentManager().findFragmentByTag("f" + i);
    }

    private Intent tapLink(TextView text, String title) {
        // The span is looked up at the first character of the title within the dialog text.
        int at = text.getText().toString().indexOf(title);
        ((Spanned) text.getText()).getSpans(at, at, ClickableSpan.class)[0].onClick(text);
        // getNextStartedActivity consumes the intent, so it returns null when the tap started
        // nothing.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void linksOpenAgreementPagesButNotTwiceQuickly() {
        Dialog dialog = start();
        dialog.onBackPressed();
        assertTrue("only the buttons close it", dialog.isShowing());
        // The dialog window spans the full screen width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        TextView text = dialog.findViewById(R.id.tv_bottom);
        Intent page = tapLink(text, "用户协议");
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://agreement.example/user-agreement.html", page.getStringExtra(H5Activity.EXTRA_URL));
        assertEquals("用户协议", page.getStringExtra(H5Activity.EXTRA_TITLE));
        // The clock has not moved, so this tap falls within 500 ms of the first; idling 600 ms
        // then lets the next tap through.
        assertNull("a second tap within 500 ms is ignored", tapLink(text, "隐私政策"));
        idle(600);
        page = tapLink(text, "隐私政策");
        assertEquals("http://agreement.example/privacy.html", page.getStringExtra(H5Activity.EXTRA_URL));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void agreeRecordsConsentStartsSdkAndRebuildsTabs() {
        Dialog dialog = start();
        dialog.findViewById(R.id.tv_agreement_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(NetwarnConfirm.isClickPrivacyDialog());
        assertTrue(NetwarnConfirm.isAgreePrivacyDialog());
        assertEquals(PrivacyDialogs.VOD_APP_ID, TTVideoEngine.getAppId());
        idle(300);
        assertEquals("no dialog once answered", 1, ShadowDialog.getShownDialogs().size());
        assertTrue(page(0) instanceof ShortVideoFragment);
        assertTrue(page(1) instanceof LiveShowFragment);
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            assertFalse("blank pages are gone", f instanceof BlankFragment);
        }
    }

    @Test
    public void declineRecordsRejectTimeKeepsTabsBlank() {
        Dialog dialog = start();
        dialog.findViewById(R.id.tv_agreement_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(NetwarnConfirm.isClickPrivacyDialog());
        assertFalse(NetwarnConfirm.isAgreePrivacyDialog());
        // Any value above the default of 0 shows that a reject time was written.
        assertTrue(CommonConfig.getPrivacyRejectTime("key_privacy_reject_time", 0L) > 0);
        // Passing true as the default makes a missing value fail; only a stored false passes.
        assertFalse(SPHelperTemp.getInstance().getBoolean(PrivacyDialogs.PERSONAL_CLIPBOARD, true));
        assertNull(TTVideoEngine.getAppId());
        assertTrue(page(0) instanceof BlankFragment);
        assertTrue(page(1) instanceof BlankFragment);
        // The second start is a new activity, yet ShadowDialog still counts one shown dialog, so
        // the answer persists across starts.
        start();
        assertEquals("a second start shows no dialog", 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void adBuildReportsAgreeWithoutDialogOrConsent() {
        NetwarnConfirm.clickPrivacyDialog();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // IS_TOUFANG is set after setup, so MainActivity's own start is unaffected and only the
        // direct showPrivacyDialog call takes the ad-build path.
        APPUtil.IS_TOUFANG = true; // the next test's Application sets it back
        List<Integer> events = new ArrayList<>();
        Dialog dialog = PrivacyDialogs.showPrivacyDialog(controller.get(), (event, data) -> events.add(event));
        // The returned dialog exists but is never shown.
        assertFalse(dialog.isShowing());
        assertEquals("[11]", events.toString());
        assertFalse(NetwarnConfirm.isAgreePrivacyDialog());
        assertNull(TTVideoEngine.getAppId());
    }
}
