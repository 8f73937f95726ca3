package com.ss.ttvideoengine.debugtool2.provider;

import com.ss.ttvideoengine.TTVideoEngineInterface;
import com.ss.ttvideoengine.debugtool2.view.InfoAdapter;

import java.util.List;

/**
 * One page of the debug overlay: a title, a list of rows refreshed by update, and an error count
 * for the tab badge.
 */
public interface InfoProvider {
    String getTitle();

    void update();

    List<DebugInfo> getData();

    int getErrorNum();

    InfoAdapter getAdapter();

    void setTTVideoEngine(TTVideoEngineInterface engine);

    void release();
}
