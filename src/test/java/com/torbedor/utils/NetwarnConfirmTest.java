/*
 * Tests NetwarnConfirm's consent state: confirming network use sets both the allow flag and the
 * privacy-agree flag. A recorded disagreement keeps the privacy dialog back until 24 hours have
 * passed. The reject tip shows only once the given number of hours has passed since the stored
 * reject time. The opening asserts expect nothing stored when each test starts, and the time
 * checks move stored timestamps into the past rather than waiting.
 */
package com.torbedor.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torbedor.utils.config.CommonConfig;
import com.torbedor.utils.db.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Consent flags and the time rules. */
@RunWith(RobolectricTestRunner.class)
public class NetwarnConfirmTest {
    /**
     * One hour in milliseconds, used to push stored timestamps back.
     */
    private static final long HOUR = 3_600_000L;

    @Test
    public void confirmSetsAgreeAndAllow() {
        assertFalse(NetwarnConfirm.isAllowNetConnect());
        assertFalse(NetwarnConfirm.isAgreePrivacyDialog());
        NetwarnConfirm.confirmNetConnect();
        assertTrue(NetwarnConfirm.isAllowNetConnect());
        assertTrue(NetwarnConfirm.isAgreePrivacyDialog());
    }

    @Test
    public void disagreeHoldsFor24Hours() {
        assertTrue(NetwarnConfirm.isOut24HourDisagreePrivacyDialog());
        NetwarnConfirm.recordDisagreePrivacyDialog();
        assertFalse(NetwarnConfirm.isOut24HourDisagreePrivacyDialog());
        // The test writes this key in place of a second recordDisagreePrivacyDialog call. A stamp
        // 24 hours old, plus the few ms the test has run, already counts as out of the window.
        SPHelper.getInstance().setLong("privacydialog_disagree_key", System.currentTimeMillis() - 24 * HOUR);
        assertTrue(NetwarnConfirm.isOut24HourDisagreePrivacyDialog());
    }

    @Test
    public void rejectTipWaitsTheGivenHours() {
        assertTrue(NetwarnConfirm.isNeedShowRejectPrivacyBeyondTime(48));
        // A reject time 25 hours ago is still inside a 48-hour wait, so no tip. It is beyond a
        // 24-hour wait, so the tip is due.
        CommonConfig.setPrivacyRejectTime("key_privacy_reject_time", System.currentTimeMillis() - 25 * HOUR);
        assertFalse(NetwarnConfirm.isNeedShowRejectPrivacyBeyondTime(48));
        assertTrue(NetwarnConfirm.isNeedShowRejectPrivacyBeyondTime(24));
    }
}
