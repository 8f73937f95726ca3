/*
 * On each update, reads the URL, video size and duration from the current engine into three rows
 * under a title row, then redraws. A size or duration that is not yet positive is stored as null.
 */
package com.ss.ttvideoengine.debugtool2.provider;

import android.content.Context;

import com.ss.ttvideoengine.debugtool2.R;

/**
 * The engine's media: URL, video size and duration. Size and duration show once known.
 */
public class MediaInfoProvider extends BasicProvider {
    public final DebugInfo mUrl;
    public final DebugInfo mSize;
    public final DebugInfo mDuration;

    public MediaInfoProvider(Context context) {
        super(context);
        mData.add(new DebugInfo(1, getString(R.string.title_media_info)));
        mUrl = new DebugInfo(getString(R.string.media_url));
        mSize = new DebugInfo(getString(R.string.media_size));
        mDuration = new DebugInfo(getString(R.string.media_duration));
        mData.add(mUrl);
        mData.add(mSize);
        mData.add(mDuration);
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_media_info);
    }

    @Override
    public void update() {
        // With no engine set, the rows keep their last values, but a redraw is still posted.
        if (mEngine != null) {
            updateInfo(mUrl, mEngine.getDirectUrl());
            int width = mEngine.getVideoWidth();
            int height = mEngine.getVideoHeight();
            // E.g. 1280 and 720 give "1280x720"; a zero on either side gives null.
            updateInfo(mSize, width > 0 && height > 0 ? width + "x" + height : null);
            int duration = mEngine.getDuration();
            // E.g. 15000 gives "15000ms".
            updateInfo(mDuration, duration > 0 ? duration + "ms" : null);
        }
        doUpdate();
    }
}
