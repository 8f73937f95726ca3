/*
 * Fills a title row and three value rows from TTVideoEngine's static state each time update runs,
 * then redraws. The licence row shows either the SDK's error text or a valid message. The row's
 * error flag and the page's error count follow whether an error string exists.
 */
package com.ss.ttvideoengine.debugtool2.provider;

import android.content.Context;

import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.debugtool2.R;

/**
 * How the SDK was initialised: its version, the app id and the licence state. An unusable licence
 * counts as an error.
 */
public class InitInfoProvider extends BasicProvider {
    public final DebugInfo mSdkVersion;
    public final DebugInfo mAppId;
    public final DebugInfo mLicense;

    public InitInfoProvider(Context context) {
        super(context);
        // Type 1 makes this a title row; adding it first puts it at the head of the list.
        mData.add(new DebugInfo(1, getString(R.string.title_init_info)));
        mSdkVersion = new DebugInfo(getString(R.string.sdk_version));
        mAppId = new DebugInfo(getString(R.string.app_id));
        mLicense = new DebugInfo(getString(R.string.license_state));
        mData.add(mSdkVersion);
        mData.add(mAppId);
        mData.add(mLicense);
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_init_info);
    }

    @Override
    public void update() {
        updateInfo(mSdkVersion, TTVideoEngine.SDK_VERSION);
        updateInfo(mAppId, TTVideoEngine.getAppId());
        String licenseError = TTVideoEngine.getLicenseError();
        updateInfo(mLicense, licenseError == null ? getString(R.string.license_valid) : licenseError);
        mLicense.setError(licenseError != null);
        // The page has only this one error source, so the count is always 0 or 1.
        mErrorNum = licenseError == null ? 0 : 1;
        doUpdate();
    }
}
