/*
 * Hosts the three-tab home screen: a ViewPager2 with swiping turned off holds the pages. Selection
 * is driven by BottomTabView clicks, or by switchTab calls from other modules, through the
 * onIndexNClick handlers. Tabs are built 200 ms after the views are found, and the first two stay
 * blank placeholders until the privacy dialog is agreed, after which a fresh adapter is filled
 * with the real pages. Two one-shot flags link the steps: skipPermissionCheck lets a programmatic
 * switch skip the phone-state request, and skipLifecycleCallbacks keeps the pause and resume
 * caused by a permission dialog from reaching fragments as hide and show. Back presses go first to
 * the bookshelf provider, then need a double press to exit.
 */
package com.torbedor.ireadercartoon;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.privacy2.PrivacyDialogs;

import com.bytedance.volc.voddemo.ui.fragment.LiveShowFragment;
import com.bytedance.volc.voddemo.ui.fragment.MineFragment;
import com.bytedance.volc.voddemo.ui.video.scene.shortvideo.ShortVideoFragment;
import com.torbedor.base.ActivityBase;
import com.torbedor.base.FragmentBase;
import com.torbedor.base.OnLifeChangeListener;
import com.torbedor.base.listener.OnFragmentLifeListener;
import com.torbedor.base.router.IBookShelfProvider;
import com.bytedance.volc.voddemo.ui.adapter.MainPagerAdapter;
import com.torbedor.ireadercartoon.fragment.BlankFragment;
import com.torbedor.router.api.Router;
import com.torbedor.shortplay.login.open.ZYLoginUtil;
import com.bytedance.volc.voddemo.ui.view.BottomTabView;
import com.torbedor.utils.ActivityStack;
import com.torbedor.utils.HandlerUtil;
import com.torbedor.utils.IMEIUtil;
import com.torbedor.utils.LOG;
import com.torbedor.utils.NetwarnConfirm;
import com.torbedor.utils.ToastUtil;
import com.torbedor.utils.Util;
import com.torbedor.utils.ViewUtil;
import com.torbedor.utils.db.SPHelperTemp;
import pub.devrel.easypermissions.EasyPermissions;
import com.torbedor.utils.statusbar.StatusBarUtil;

import java.util.List;

public class MainActivity extends ActivityBase implements BottomTabView.OnBottomTabClickListener, EasyPermissions.PermissionCallbacks, OnFragmentLifeListener {

    public static final String TAG = "MainActivity";
    public ViewPager2 viewPager;
    public BottomTabView bottomTab;
    public MainPagerAdapter pagerAdapter;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always falls outside the 1600 ms window.
     */
    public long lastBackTime;

    /**
     * Preference key written as true each time the phone-state permission is actually requested.
     */
    public static final String PREF_HAS_REQUEST_PHONE_STATE = "main_has_request_phone_state";
    public static final int REQUEST_CODE_PHONE_STATE = 101;
    public static final String[] PHONE_STATE_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Set just before a permission request so the pause and resume it causes are not reported to
     * fragments; only onResume clears it, not onPause.
     */
    public boolean skipLifecycleCallbacks = false;
    /**
     * One-shot flag set by switchTab and consumed by the maybeRequestPhoneState call at the end of
     * the click handler it routes to.
     */
    public boolean skipPermissionCheck = false;

    public static String[] PAGE_PATHS = {
            "/plugin/pluginwebdiff_collect_shortplay/collect/collectpage",
            "/plugin/pluginwebdiff_playstore_shortplay/playstore/storepage",
            "/plugin/pluginwebdiff_mine_shortplay/mine/minepage"
    };

    public FrameLayout rootView;
    public View privacyTipView;
    /**
     * A tag outside 0..2 matches no case and leaves skipPermissionCheck set, so the next user tab
     * click skips its permission check instead.
     */
    public void switchTab(@IntRange(from = 0, to = 2) int tag, Bundle params) {
        skipPermissionCheck = true;
        switch (tag) {
            case firstTabIndex:
                onIndex0Click();
                break;
            case secondTabIndex:
                onIndex1Click();
                break;
            case thirdTabIndex:
                onIndex2Click();
                break;
        }
    }

    private void initView() {
        this.getWindow().setNavigationBarColor(Color.parseColor("#FFFFFFFF"));
        rootView = findViewById(R.id.main_root_view);
        privacyTipView = findViewById(R.id.main_privacy_read_phone_state_tip);

        bottomTab = findViewById(R.id.tab_bottom_container);
        bottomTab.setOnBottomTabClickListener(this);
        viewPager = findViewById(R.id.main_activity_view_pager);
        // With swiping off, pages change only through the tab handlers.
        viewPager.setUserInputEnabled(false);
        // The adapter is created now, but it is attached to the pager only when initOriginTabs
        // runs on the application handler 200 ms later.
        pagerAdapter = new MainPagerAdapter(this);
        //延时加载tab
        ShortPlayApplication.getInstance().getHandler().postDelayed(this::initOriginTabs, 200);
    }

    /**
     * Fills all three positions, then attaches the adapter; the privacy callback calls it again
     * with a fresh adapter so users who agreed get the real pages.
     */
    private void initOriginTabs() {
        pagerAdapter.addFragment(firstTabIndex, makeFragment(firstTabIndex));
        pagerAdapter.addFragment(secondTabIndex, makeFragment(secondTabIndex));
        pagerAdapter.addFragment(thirdTabIndex, makeFragment(thirdTabIndex));

        bindFragments();
    }

    private void bindFragments() {
        // A limit of 3 with three pages keeps every page's fragment alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Tabs 0 and 1 need privacy agreement and fall back to BlankFragment without it; tab 2 is
     * always MineFragment; any other index yields null.
     */
    private Fragment makeFragment(int tabPosition) {
        switch (tabPosition) {
            case firstTabIndex:
                if (NetwarnConfirm.isAgreePrivacyDialog()) {
                    return new ShortVideoFragment();
                }
                return new BlankFragment();
            case secondTabIndex:
                if (NetwarnConfirm.isAgreePrivacyDialog()) {
                    return new LiveShowFragment();
                }
                return new BlankFragment();
            case thirdTabIndex:
                return new MineFragment();
        }
        return null;
    }

    private boolean isPermissionRequestEnabled() {
        return false;
    }

    private boolean hasPhoneStatePermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Notifies the page before currentTab changes, so onTabClick gets true when the same tab is
     * clicked again; currentTab starts at -1, so the first selection passes false.
     */
    private void selectTab(int tab) {
        if (pagerAdapter == null) return;
        Fragment fragment = pagerAdapter.getItem(tab);
        if (fragment instanceof OnLifeChangeListener) {
            ((OnLifeChangeListener)fragment).onTabClick(currentTab == tab, null);
        }
        currentTab = tab;
    }

    public int currentTab = -1;
    public final int unselectedTabIndex = -1;
    public final int firstTabIndex = 0;
    public final int secondTabIndex = 1;
    public final int thirdTabIndex = 2;
    public final int fourthTabIndex = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        StatusBarUtil.setStatusBarMode(this,true);
        initView();
        if (!NetwarnConfirm.isClickPrivacyDialog()) {
            // The dialog shows only until the user has clicked it once; its callback rebuilds the
            // tabs when event 11 arrives and agreement is recorded.
            PrivacyDialogs.showPrivacyDialog(this, (event, data) -> {
                // A new adapter, not recreate(): a recreated pager restores the saved blank pages.
                if (event == 11 && NetwarnConfirm.isAgreePrivacyDialog()) {
                    pagerAdapter = new MainPagerAdapter(this);
                    initOriginTabs();
                }
            });
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LOG.E(TAG,"MainActivity # onPermissionsGranted()    requestCode:"+requestCode);
        // Reached through EasyPermissions after onRequestPermissionsResult forwards the system
        // result; IMEIUtil is set up only once the grant arrives, and the tip is hidden early.
        IMEIUtil.init();
        ViewUtil.goneView(privacyTipView);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LOG.E(TAG,"MainActivity # onPermissionsGranted()    requestCode:"+requestCode);
        ViewUtil.goneView(privacyTipView);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // back() returning true means the bookshelf consumed the press; otherwise the two-press
        // exit applies. Example: a press at 10000 ms with lastBackTime 0 shows the toast and
        // stores 10000, and a press at 11000 ms is 1000 ms later, within 1600, so the activity
        // goes back and the app exits.
        if (!Router.getInstance().navigation(IBookShelfProvider.class, "/plugin/pluginwebdiff_bookshelf_jiben/bookshelf").back()) {
            if ((currentTime - lastBackTime) > 1600) {
                ToastUtil.centerShow("再按一次退出应用");
                lastBackTime = currentTime;
            } else {
                super.onBackPressed();
                // exitApp runs 200 ms after the activity's own back handling.
                HandlerUtil.getCurrHandler().postDelayed(() -> ActivityStack.getInstance().exitApp(), 200);
            }
        }
    }

    @Override
    public void onIndex0Click() {
        selectTab(firstTabIndex);
        bottomTab.highlightTab(firstTabIndex);
        viewPager.setCurrentItem(firstTabIndex, false);
        maybeRequestPhoneState();
    }

    @Override
    public void onIndex1Click() {
        selectTab(secondTabIndex);
        bottomTab.highlightTab(secondTabIndex);
        viewPager.setCurrentItem(secondTabIndex, false);
        maybeRequestPhoneState();
    }

    @Override
    public void onIndex2Click() {
        selectTab(thirdTabIndex);
        bottomTab.highlightTab(thirdTabIndex);
        viewPager.setCurrentItem(thirdTabIndex, false);
        maybeRequestPhoneState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LOG.E(TAG,"MainActivity # onDestroy()");
        ZYLoginUtil.unregisterVisitor(visitorCallback);
    }

    @Override
    public void onResume(FragmentBase fragment) {
        // Only OnLifeChangeListener pages get onShow, and the skip flag is cleared after every
        // resume whatever the fragment type.
        if (fragment instanceof OnLifeChangeListener) {
            if (!skipLifecycleCallbacks) {
                ((OnLifeChangeListener) fragment).onShow(new Bundle());
            }
        }
        skipLifecycleCallbacks = false;
    }

    @Override
    public void onPause(FragmentBase fragment) {
        // Unlike onResume this leaves skipLifecycleCallbacks set, so the resume that follows the
        // permission dialog is also suppressed.
        if (fragment instanceof OnLifeChangeListener) {
            if (!skipLifecycleCallbacks) {
                ((OnLifeChangeListener) fragment).onHide(new Bundle());
            }
        }
    }

    /**
     * Returns early once after a switchTab; otherwise it requests only when requests are enabled
     * and the permission is missing, writing the preference first.
     */
    private void maybeRequestPhoneState() {
        if (skipPermissionCheck) {
            skipPermissionCheck = false;
            return;
        }
        if(isPermissionRequestEnabled() && !hasPhoneStatePermission()) {
            SPHelperTemp.getInstance().setBoolean(PREF_HAS_REQUEST_PHONE_STATE, true);
            requestPhoneStatePermission();
        }
    }

    public void requestPhoneStatePermission() {
        // Set before the request so the pause from the system dialog and the resume after it do
        // not reach fragments as hide and show.
        skipLifecycleCallbacks = true;
        EasyPermissions.requestPermissions(this, getString(R.string.rationale_location_contacts), REQUEST_CODE_PHONE_STATE, PHONE_STATE_PERMISSIONS);
        // The tip appears 300 ms after the request and is hidden at 5000 ms, or sooner by a
        // permission callback.
        showPrivacyTipDelayed();
    }

    private void shakeView(View view) {
        if (view == null) {
            return;
        }
        // Keyframes are 0, -d, 0, d, 0 with d = 10 dp; a 300 ms run repeated twice gives three
        // shakes over 900 ms.
        final int distance = Util.dipToPixel2(10);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, -distance, 0, distance, 0);
        animator.setDuration(300);
        animator.setRepeatCount(2);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    private void showPrivacyTipDelayed() {
        HandlerUtil.getCurrHandler().postDelayed(() -> {
            ViewUtil.showView(privacyTipView);
            shakeView(privacyTipView);
        }, 300);
        HandlerUtil.getCurrHandler().postDelayed(() -> ViewUtil.goneView(privacyTipView), 5000);
    }

    public boolean grayscaleEnabled = false;

    public ZYLoginUtil.VisitorCallback visitorCallback;

    /**
     * Posts to the UI thread, so any thread may call it. Saturation 0 greys the whole window by
     * drawing the decor view through a hardware layer whose paint carries the matrix; saturation 1
     * is the identity, restoring normal colours while the layer stays hardware.
     */
    public void setGrayscale(boolean enable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Paint paint = new Paint();
                ColorMatrix colorMatrix = new ColorMatrix();

                if (enable) {
                    colorMatrix.setSaturation(0);
                    grayscaleEnabled = true;
                } else {
                    colorMatrix.setSaturation(1);
                    grayscaleEnabled = false;
                }

                android.graphics.ColorMatrixColorFilter colorFilter = new android.graphics.ColorMatrixColorFilter(colorMatrix);
                paint.setColorFilter(colorFilter);
                if (getWindow() != null && getWindow().getDecorView() != null) {
                    getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                }
            }
        });
    }
}
