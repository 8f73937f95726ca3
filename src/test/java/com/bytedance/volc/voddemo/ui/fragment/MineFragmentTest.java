/*
 * Opens the main activity with the consent prompt already answered and switches to the mine tab.
 * It then clicks each of three rows and checks that each starts H5Activity with the matching URL,
 * title and a shown title bar.
 */
package com.bytedance.volc.voddemo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bytedance.volc.voddemo.impl.R;
import com.torbedor.base.web.H5Activity;
import com.torbedor.ireadercartoon.MainActivity;
import com.torbedor.utils.NetwarnConfirm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The mine tab's rows open the agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void rowsOpenAgreementPages() {
        // Marks the consent dialog as answered before the activity is built.
        NetwarnConfirm.clickPrivacyDialog();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen adds its tabs about 200 ms after start, so 300 ms of idle time is needed
        // before the mine tab can be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.findViewById(R.id.tab_mine_container).performClick();
        int[] rows = {R.id.rel_user_agreement, R.id.rel_privacy_policy, R.id.rel_personal_information_collection};
        String[] urls = {MineFragment.USER_URL, MineFragment.PRIVATE_URL, MineFragment.SDK_URL};
        String[] titles = {"用户协议", "隐私政策", "第三方SDK列表"};
        // The three arrays are parallel: index i pairs a row id with its expected URL and title.
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra(H5Activity.EXTRA_URL));
            assertEquals(titles[i], page.getStringExtra(H5Activity.EXTRA_TITLE));
            assertTrue(page.getBooleanExtra(H5Activity.EXTRA_SHOW_TITLE, false));
        }
    }
}
