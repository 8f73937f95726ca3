/*
 * Gives each debug overlay page its shared plumbing. Subclasses add rows to mData in their
 * constructor, fill them in update() through updateInfo using mEngine, and then call doUpdate to
 * redraw. setTTVideoEngine swaps the engine and its logger together, and release drops pending
 * redraws and both references.
 */
package com.ss.ttvideoengine.debugtool2.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.ttvideoengine.TTVideoEngineInterface;
import com.ss.ttvideoengine.debugtool2.view.InfoAdapter;
import com.ss.ttvideoengine.log.IVideoEventLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a provider's rows, the engine they are read from and its event log, and the adapter that
 * shows them.
 */
public abstract class BasicProvider implements InfoProvider {
    public final Context mContext;
    public final List<DebugInfo> mData = new ArrayList<>();
    public TTVideoEngineInterface mEngine;
    public IVideoEventLogger mDataSource;
    /**
     * Subclasses set this in update; getErrorNum returns it.
     */
    public int mErrorNum;
    public final InfoAdapter mAdapter = new InfoAdapter(this);
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BasicProvider(Context context) {
        mContext = context;
    }

    public String getString(int resId) {
        return mContext.getString(resId);
    }

    public void updateInfo(DebugInfo info, String value) {
        // Only changes the row; nothing is redrawn until doUpdate runs.
        info.setValue(value);
    }

    /**
     * Redraws the rows on the main thread.
     */
    public void doUpdate() {
        // Posting lets update() run on any thread, since adapter notifications must happen on the
        // main one.
        mMainHandler.post(mAdapter::notifyDataSetChanged);
    }

    @Override
    public List<DebugInfo> getData() {
        return mData;
    }

    @Override
    public int getErrorNum() {
        return mErrorNum;
    }

    @Override
    public InfoAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setTTVideoEngine(TTVideoEngineInterface engine) {
        mEngine = engine;
        // A null engine clears the logger too, so the two references never belong to different
        // engines.
        mDataSource = engine == null ? null : engine.getLogger();
    }

    @Override
    public void release() {
        // Drops redraws still queued, so none runs after release.
        mMainHandler.removeCallbacksAndMessages(null);
        setTTVideoEngine(null);
    }
}
