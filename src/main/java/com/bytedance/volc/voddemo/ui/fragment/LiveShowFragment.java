/*
 * Hosts a ViewPager with tabs whose single page is a ChannelFragment for the one tag in mTags. The
 * TabLayout takes its tab titles from the adapter.
 */
package com.bytedance.volc.voddemo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.volc.vod.scenekit.ui.base.BaseFragment;
import com.bytedance.volc.voddemo.impl.R;
import com.bytedance.volc.voddemo.ui.adapter.TabSlideStripAdapter;
import com.google.android.material.tabs.TabLayout;

public class LiveShowFragment extends BaseFragment {
    public ViewPager mViewPager;
    public TabLayout mTabLayout;
    public final String[] mTags = new String[]{"重生"};

    @Override
    public int getLayoutResId() {
        return R.layout.fragemnt_liveshow;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = view.findViewById(R.id.view_pager);
        mTabLayout = view.findViewById(R.id.tab_layout);
        // The child fragment manager ties the page fragments to this fragment's lifecycle instead
        // of the activity's.
        final TabSlideStripAdapter adapter = new TabSlideStripAdapter(getChildFragmentManager());
        // The same string serves as the page's tag and as its tab title.
        adapter.addFragment(new ChannelFragment(mTags[0]), mTags[0]);
        mViewPager.setAdapter(adapter);
        // Runs after setAdapter so the tabs are built from the pages and titles the adapter
        // already holds.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
