/*
 * Base activity for the app's screens. The lifecycle callbacks stamp a static timestamp and keep
 * the app-wide multi-window flag in APP current, and onCreate makes the status bar transparent
 * with content drawn beneath it. showLoading and hideLoading share one static loading dialog
 * across activities, and both run their work through runOnUiThread. A StateView injected around
 * the content switches between loading, content and retry states. Its retry button reaches the
 * stateViewOnRetryClick hook only when the network is available.
 */
package com.torbedor.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.net.NetUtils;
import com.torbedor.ui.loading.LoadingDialog;
import com.torbedor.ui.stateview.StateView;
import com.torbedor.utils.permission.PermissionUtil;

public class ActivityBase extends AppCompatActivity {
    /**
     * Static, so one dialog is shared by all activities. It keeps a reference to the activity that
     * built it until hideLoading clears it, or until showLoading replaces it once that activity is
     * finishing or destroyed.
     */
    public static LoadingDialog loadingDialog;

    /**
     * 最近一次生命周期回调（创建、恢复、暂停、停止）的时间
     */
    public static long mCurrentTime;
    public StateView mStateView;
    /**
     * Becomes true once onNewIntent runs. Nothing in this class sets it back to false.
     */
    public boolean mHasNewIntent = false;
    /**
     * Changed only through setStatusStop; onStop and the other callbacks here leave it alone.
     */
    public boolean mStatusStop;

    /**
     * isInMultiWindowMode exists only from API 24 (N), so older devices always report false here.
     */
    public boolean customIsInMultiWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return isInMultiWindowMode();
        } else {
            return false;
        }
    }

    public void hideLoading() {
        // Wrapped in runOnUiThread so it can be called from a background thread. The field is
        // cleared only when the dialog was actually showing, so a dialog that exists but is hidden
        // is kept for reuse.
        runOnUiThread(() -> {
            if (ActivityBase.loadingDialog != null && ActivityBase.loadingDialog.isShowing()) {
                ActivityBase.loadingDialog.dismiss();
                ActivityBase.loadingDialog = null;
            }
        });
    }

    /**
     * 初始化状态页面: 默认显示loading
     *
     */
    public void initStateView(View content) {
        mStateView = StateView.inject(content);
        // The retry listener checks connectivity first. When offline it only shows the retry view
        // again, so subclasses receive stateViewOnRetryClick only when the network is up.
        mStateView.setOnRetryClickListener(() -> {
            if (NetUtils.isNetworkAvailable(getApplicationContext())) {
                stateViewOnRetryClick();
            } else {
                showStateViewRetry();
            }
        });
        mStateView.showLoading();
    }

    public boolean isStatusStop() {
        return mStatusStop;
    }

    public void setStatusStop(boolean stop) {
        mStatusStop = stop;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 取消状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor takes effect only if FLAG_TRANSLUCENT_STATUS is cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, which is why those two lines come first.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            //让应用主题内容占用系统状态栏的空间
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The timestamp is refreshed in onCreate, onResume, onPause and onStop, but not in
        // onStart.
        recordLifeCircleTime();
    }

    /**
     * 处理分屏模式发生变化的接口
     * APP.isInMultiWindowMode变量控制
     */
    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        APP.isInMultiWindowMode = isInMultiWindowMode;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mHasNewIntent = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        recordLifeCircleTime();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first, then the result goes to the PermissionUtil singleton along with this
        // activity.
        PermissionUtil.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        recordLifeCircleTime();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        recordLifeCircleTime();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Refreshes APP.isInMultiWindowMode each time the window gains focus on API 24+. The
        // version check inside customIsInMultiWindow is then always satisfied.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            APP.isInMultiWindowMode = customIsInMultiWindow();
        }
    }

    public void recordLifeCircleTime() {
        // Static, so every activity writes the same value and the most recent callback from any
        // activity wins.
        mCurrentTime = System.currentTimeMillis();
    }

    public void showLoading() {
        runOnUiThread(() -> {
            // An existing dialog is reused even if another activity created it, unless that
            // activity is finishing or destroyed.
            Activity owner = ActivityBase.loadingDialog == null ? null : ActivityBase.loadingDialog.getOwnerActivity();
            if (owner == null || owner.isFinishing() || owner.isDestroyed()) {
                // setOwnerActivity is what makes getOwnerActivity return this activity, so later
                // calls can tell whether the current dialog's owner is still alive.
                ActivityBase.loadingDialog = new LoadingDialog(ActivityBase.this);
                ActivityBase.loadingDialog.setOwnerActivity(ActivityBase.this);
            }
            // If the calling activity is finishing, nothing is shown, but a dialog built on the
            // line above stays stored in the static field.
            if (!ActivityBase.this.isFinishing()) {
                ActivityBase.loadingDialog.show();
            }
        });
    }

    public void showStateViewContent() {
        // Does nothing until initStateView has run, because mStateView is still null before that.
        // The same holds for the loading and retry variants below.
        if (mStateView != null) {
            mStateView.showContent();
        }
    }

    public void showStateViewLoading() {
        if (mStateView != null) {
            mStateView.showLoading();
        }
    }

    public void showStateViewRetry() {
        if (mStateView != null) {
            mStateView.showRetry();
        }
    }

    /**
     * 初始化状态页面: 此处可以拿到内容界面，进行加载 Loading 替换
     *
     */
    public void initStateView(View content, @LayoutRes int resId) {
        mStateView = StateView.inject(content);
        mStateView.setOnRetryClickListener(() -> {
            if (NetUtils.isNetworkAvailable(getApplicationContext())) {
                stateViewOnRetryClick();
            } else {
                showStateViewRetry();
            }
        });
        // The custom loading layout is set before showLoading, so it is used the first time the
        // loading state appears.
        mStateView.setLoadingResource(resId);
        mStateView.showLoading();
    }

    /**
     * Empty hook for subclasses that reload their content. The StateView retry listener calls it
     * only when NetUtils reports a network.
     */
    public void stateViewOnRetryClick() {
    }
}
