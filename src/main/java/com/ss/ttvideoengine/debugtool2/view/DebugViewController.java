/*
 * Builds a debug overlay for the video engine inside a host ViewGroup. It holds a tabbed
 * ViewPager2 with one page per InfoProvider (play log, media info, init info), a collapsed bar
 * that opens it, an error count shown after closing, and a button that saves all providers' data
 * to a file. The controller registers itself with DebugManager, so each enginePlay passes the
 * engine to every provider. While the panel is open, the Timer task has each provider update and
 * refreshes the error marks on the tabs. mInfoProviders and mTabs are index-aligned, and
 * updateTabs relies on that.
 */
package com.ss.ttvideoengine.debugtool2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ss.ttvideoengine.TTVideoEngineInterface;
import com.ss.ttvideoengine.debug.DebugListener;
import com.ss.ttvideoengine.debug.DebugManager;
import com.ss.ttvideoengine.debugtool2.R;
import com.ss.ttvideoengine.debugtool2.provider.DebugInfo;
import com.ss.ttvideoengine.debugtool2.provider.InfoProvider;
import com.ss.ttvideoengine.debugtool2.provider.InitInfoProvider;
import com.ss.ttvideoengine.debugtool2.provider.MediaInfoProvider;
import com.ss.ttvideoengine.debugtool2.provider.PlayLogProvider;
import com.ss.ttvideoengine.debugtool2.utils.FileHelper;
import com.ss.ttvideoengine.debugtool2.utils.Timer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DebugViewController implements DebugListener {

    /**
     * The order here fixes the tab and page order: position i in the pager, in mTabs and in this
     * list refers to the same provider. PagerAdapter holds this same list, not a copy.
     */
    public final List<InfoProvider> mInfoProviders = new ArrayList<InfoProvider>();

    public final View mDebugView;
    public ViewGroup mContainerView;
    public final View mDebugInfoView;
    public final View mLlShowInfo;
    public final TextView mTvErrorInfo;

    /**
     * Tabs are recorded by the TabLayoutMediator callback in position order. They are held weakly,
     * so a discarded tab is skipped instead of kept alive.
     */
    public final List<WeakReference<TabLayout.Tab>> mTabs = new ArrayList<>();

    public final Timer mTimer;

    /**
     * True between start and stop. setVideoEngine reads it to restart the timer only while the
     * panel is open.
     */
    public boolean mStart;

    public DebugViewController(ViewGroup container) {
        final Context context = container.getContext();
        FileHelper.getInstance().init(context);
        mInfoProviders.add(new PlayLogProvider(context));
        mInfoProviders.add(new MediaInfoProvider(context));
        mInfoProviders.add(new InitInfoProvider(context));
        // Registers this controller, so enginePlay receives the engine that is playing.
        DebugManager.setListener(this);
        // Inflated without attaching, so the explicit addView below adds it exactly once.
        mDebugView = LayoutInflater.from(context).inflate(R.layout.debug_tool, container, false);
        mContainerView = container;
        mContainerView.addView(mDebugView);
        mDebugInfoView = mDebugView.findViewById(R.id.ll_info);
        mLlShowInfo = mDebugView.findViewById(R.id.ll_showinfo);
        mTvErrorInfo = mDebugView.findViewById(R.id.tv_errorinfo);
        mTvErrorInfo.setOnClickListener(v -> start());
        mDebugView.findViewById(R.id.iv_showinfo).setOnClickListener(v -> start());
        mDebugView.findViewById(R.id.iv_closeinfo).setOnClickListener(v -> stop());
        mDebugView.findViewById(R.id.bt_save_info).setOnClickListener((v) -> {
            saveInfo(result -> {
                // post runs the toast on the view's UI thread, whichever thread invokes the
                // listener.
                mDebugView.post(() -> {
                    StringBuilder builder = new StringBuilder();
                    if (result) {
                        builder.append(context.getString(R.string.save_success));
                        builder.append(" ");
                        builder.append(FileHelper.getInstance().getLogPath());
                    } else {
                        builder.append(context.getString(R.string.save_fail));
                    }
                    Toast.makeText(context, builder.toString(), Toast.LENGTH_LONG).show();
                });
            });
        });

        ViewPager2 pager = mDebugView.findViewById(R.id.view_pager);
        pager.setAdapter(new PagerAdapter(mInfoProviders));
        final TabLayout tabLayout = mDebugView.findViewById(R.id.tab_layout);
        // Called for each tab position on attach. Titles come from the provider at the same index.
        new TabLayoutMediator(tabLayout, pager, (tab, position) -> {
            InfoProvider provider = mInfoProviders.get(position);
            tab.setCustomView(R.layout.layout_tab);
            View view = tab.getCustomView();
            // A null provider or custom view leaves the tab untitled. The tab is still recorded
            // below so the indices stay aligned.
            if (provider != null && view != null) {
                TextView title = view.findViewById(R.id.tab_title);
                title.setText(provider.getTitle());
            }

            mTabs.add(new WeakReference<>(tab));
        }).attach();
        // Each run of the timer task has every non-null provider update, followed by a refresh of
        // the tab error marks.
        mTimer = new Timer(() -> {
            for (InfoProvider provider: mInfoProviders) {
                if (provider == null) {
                    continue;
                }
                provider.update();
                updateTabs();
            }
        });
    }

    /**
     * Concatenates every provider's entries in provider order, so the saved data follows tab
     * order. The outcome reaches the listener passed in.
     */
    private void saveInfo(final FileHelper.SaveInfoListener listener) {
        List<DebugInfo> list = new ArrayList<>();
        for (InfoProvider provider: mInfoProviders) {
            list.addAll(provider.getData());
        }
        FileHelper.getInstance().saveInfo(list, listener);
    }

    /**
     * Opens the panel: it hides the show bar, shows the info pages and starts the timer. It locks
     * this instance, like stop, release and setVideoEngine.
     */
    private synchronized void start() {
        if (mDebugInfoView == null) {
            return;
        }
        mStart = true;
        mLlShowInfo.setVisibility(View.GONE);
        mDebugInfoView.setVisibility(View.VISIBLE);
        if (mTimer != null) {
            mTimer.start();
        }
    }

    /**
     * Closes the panel, stops refreshing, then sums getErrorNum over all providers. For example,
     * counts 2, 0 and 1 show the show_error text followed by "(3)", while a total of 0 hides the
     * error label.
     */
    @SuppressLint("SetTextI18n")
    private synchronized void stop() {
        mStart = false;
        if (mTimer != null) {
            mTimer.stop();
        }
        if (mDebugInfoView == null) {
            return;
        }
        mLlShowInfo.setVisibility(View.VISIBLE);
        mDebugInfoView.setVisibility(View.GONE);
        int errCount = 0;
        for (InfoProvider provider : mInfoProviders) {
            if (provider == null) {
                continue;
            }
            errCount += provider.getErrorNum();
        }
        if (errCount > 0) {
            mTvErrorInfo.setVisibility(View.VISIBLE);
            String errString = mTvErrorInfo.getContext().getString(R.string.show_error);
            mTvErrorInfo.setText(errString + "(" + errCount + ")");
        } else {
            mTvErrorInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a tab's error mark when its provider reports errors. Index i pairs mTabs.get(i) with
     * mInfoProviders.get(i), so both lists must keep the same order.
     */
    private void updateTabs() {
        for (int i = 0; i < mTabs.size(); i++) {
            WeakReference<TabLayout.Tab> tabRef = mTabs.get(i);
            if (tabRef == null) {
                continue;
            }
            TabLayout.Tab tab = tabRef.get();
            if (tab == null) {
                continue;
            }
            InfoProvider provider = mInfoProviders.get(i);
            if (provider == null) {
                continue;
            }
            View view = tab.getCustomView();
            if (view == null) {
                continue;
            }
            View errView = view.findViewById(R.id.tab_error);
            errView.setVisibility(provider.getErrorNum() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * DebugManager callback that forwards the engine exactly as setVideoEngine does.
     */
    @Override
    public void enginePlay(TTVideoEngineInterface ttVideoEngine) {
        setVideoEngine(ttVideoEngine);
    }

    /**
     * Releases the file helper, closes the panel, then releases and drops every provider and tab,
     * and finally removes the view from its container. The call to stop re-enters the monitor
     * already held, which Java locks allow.
     */
    public synchronized void release() {
        FileHelper.getInstance().release();
        stop();
        for(InfoProvider provider : mInfoProviders) {
            if (provider == null) {
                continue;
            }
            provider.release();
        }
        mInfoProviders.clear();
        mTabs.clear();

        if (mContainerView == null || mDebugView == null) {
            return;
        }

        mContainerView.removeView(mDebugView);
        mContainerView = null;
    }

    public void setContainerView(ViewGroup containerView) {
        // Move the debug view into the new container unless it is already there
        if (mDebugView == null || containerView == null) {
            return;
        }
        ViewGroup oldParent = (ViewGroup) mDebugView.getParent();
        if (oldParent == containerView) {
            return;
        }
        if (oldParent != null) {
            oldParent.removeView(mDebugView);
        }
        mContainerView = containerView;
        mContainerView.addView(mDebugView);
    }

    /**
     * Hands the engine to every non-null provider. While the panel is open, the timer is started
     * again.
     */
    public synchronized void setVideoEngine(TTVideoEngineInterface ttVideoEngine) {
        for(InfoProvider provider : mInfoProviders) {
            if (provider == null) {
                continue;
            }
            provider.setTTVideoEngine(ttVideoEngine);
        }
        if (mStart && mTimer != null) {
            mTimer.start();
        }
    }
}
