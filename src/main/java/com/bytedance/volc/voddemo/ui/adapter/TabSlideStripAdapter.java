/*
 * Keeps fragments and their tab titles in two lists that addFragment fills in step, so index i of
 * each list describes the same page.
 */
package com.bytedance.volc.voddemo.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages with titles, for a ViewPager shown with a TabLayout.
 */
public class TabSlideStripAdapter extends FragmentPagerAdapter {
    public final List<Fragment> mFragments = new ArrayList<>();
    public final List<String> mTitles = new ArrayList<>();

    public TabSlideStripAdapter(@NonNull FragmentManager fm) {
        // With this behaviour only the current page's fragment reaches the resumed state; the
        // others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
        // Tells the pager that the count changed, so a page added after setAdapter also shows up.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Relies on both lists having the same length, which holds only while entries are added
        // through addFragment.
        return mTitles.get(position);
    }
}
