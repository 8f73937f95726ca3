/*
 * Hosts a three-tab home screen: a ViewPager2 with swiping turned off holds a short-video page, a
 * live-show page and a profile page, and a bottom tab bar picks which one shows. onCreate reads
 * the back-behaviour flag, sets the layout, then initView wires the tab bar and pager, fills the
 * adapter and attaches it. changeTab does not set the pager itself; it clicks a tab view, and the
 * onIndexNClick listener callbacks are what move the pager.
 */
package com.bytedance.volc.voddemo.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.volc.vod.scenekit.ui.base.BaseActivity;
import com.bytedance.volc.vod.scenekit.utils.UIUtils;
import com.bytedance.volc.voddemo.impl.R;
import com.bytedance.volc.voddemo.ui.adapter.MainPagerAdapter;
import com.bytedance.volc.voddemo.ui.fragment.LiveShowFragment;
import com.bytedance.volc.voddemo.ui.fragment.MineFragment;
import com.bytedance.volc.voddemo.ui.video.scene.shortvideo.ShortVideoFragment;
import com.bytedance.volc.voddemo.ui.view.BottomTabView;

public class MainActivity extends BaseActivity implements BottomTabView.OnBottomTabClickListener {

    public final int TAB_INDEX_0 = 0;
    public final int TAB_INDEX_1 = 1;
    public final int TAB_INDEX_2 = 2;
    public MainPagerAdapter mainPagerAdapter;
    public ViewPager2 viewPager;
    public BottomTabView bottomTabView;
    public boolean mShowActionBar;


    private void initView() {
        //导航栏背景为白色
        getWindow().setNavigationBarColor(Color.parseColor("#FFFFFFFF"));

        bottomTabView = findViewById(R.id.tab_bottom_container);
        bottomTabView.setOnBottomTabClickListener(this);
        viewPager = findViewById(R.id.main_activity_view_pager);
        // Swiping is off, so pages change only through the tab bar.
        viewPager.setUserInputEnabled(false);

        // The adapter must exist before initOriginTabs adds fragments to it.
        mainPagerAdapter = new MainPagerAdapter(this);
        initOriginTabs();
    }

    private void initOriginTabs() {
        mainPagerAdapter.addFragment(TAB_INDEX_0, makeFragment(TAB_INDEX_0));
        mainPagerAdapter.addFragment(TAB_INDEX_1, makeFragment(TAB_INDEX_1));
        mainPagerAdapter.addFragment(TAB_INDEX_2, makeFragment(TAB_INDEX_2));
        bindFragments();
    }

    /**
     * Returns null for any index outside 0 to 2; the callers here pass only the three constants.
     */
    private Fragment makeFragment(int tabIndex) {
        switch (tabIndex) {
            case TAB_INDEX_0:
                return new ShortVideoFragment();
            case TAB_INDEX_1:
                return new LiveShowFragment();
            case TAB_INDEX_2:
                return new MineFragment();
        }
        return null;
    }

    private void bindFragments() {
        // With three pages and a limit of 3, every page stays alive offscreen, so switching tabs
        // does not recreate fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(mainPagerAdapter);
        // Runs after the adapter is attached, so the pager already has items when the first tab is
        // selected.
        changeTab(TAB_INDEX_0);
    }

    /**
     * Any index outside 0 to 2 falls through every branch and changes nothing.
     */
    public void changeTab(@IntRange(from = 0, to = 2) int tabIndex) {
        if (tabIndex == TAB_INDEX_0) { //第一个tab
            View view = bottomTabView.findViewById(R.id.tab_find_container);
            view.performClick();
        } else if (tabIndex == TAB_INDEX_1) { //第二个tab
            View view = bottomTabView.findViewById(R.id.tab_focus_container);
            view.performClick();
        } else if (tabIndex == TAB_INDEX_2) { //第三个tab
            View view = bottomTabView.findViewById(R.id.tab_mine_container);
            view.performClick();
        }
    }

    public static void intentInto(Activity activity, boolean showActionBar) {
        Intent intent = new Intent(activity, MainActivity.class);
        Bundle bundle = new Bundle();
        // This key must match the one read in onCreate.
        bundle.putBoolean("extra_show_back", showActionBar);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without the extra this is false, so back goes to the home screen.
        mShowActionBar = intent.getBooleanExtra("extra_show_back", false);

        UIUtils.setSystemBarTheme(this, Color.TRANSPARENT, true,
                true, Color.WHITE, true, false);
        setContentView(R.layout.activity_main);
        initView();

    }

    @Override
    public void onBackPressed() {
        // When false, back starts the home screen and leaves this activity in place instead of
        // finishing it.
        if (!mShowActionBar) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onIndex0Click() {
        // Passing false jumps straight to the page with no scroll animation.
        viewPager.setCurrentItem(TAB_INDEX_0, false);
    }

    @Override
    public void onIndex1Click() {
        viewPager.setCurrentItem(TAB_INDEX_1, false);
    }

    @Override
    public void onIndex2Click() {
        viewPager.setCurrentItem(TAB_INDEX_2, false);
    }
}
