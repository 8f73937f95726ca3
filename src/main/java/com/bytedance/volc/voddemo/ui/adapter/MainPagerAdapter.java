/*
 * Supplies a ViewPager2 with fragments built in advance. Callers insert them with addFragment, and
 * the pager reads getItemCount and createFragment. Both createFragment and getItem index the same
 * list and return null for any position outside it.
 */
package com.bytedance.volc.voddemo.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentStateAdapter {
    public List<Fragment> mFragmentList;

    public MainPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        }
    }

    /**
     * Inserts at the index and shifts later fragments right. ArrayList throws
     * IndexOutOfBoundsException unless position is between 0 and the current size, so pages must
     * be added in order or at known slots.
     */
    public void addFragment(int position, Fragment fragment) {
        if (mFragmentList != null) {
            mFragmentList.add(position, fragment);
        }
    }

    public Fragment getItem(int position) {
        if (mFragmentList != null && position >= 0 && position < mFragmentList.size()) {
            return mFragmentList.get(position);
        }
        return null;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (mFragmentList != null && position >= 0 && position < mFragmentList.size()) {
            return mFragmentList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
