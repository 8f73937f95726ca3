package com.torbedor.ui.stateview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.torbedor.ireadercartoon.R;

/**
 * Loading / retry page laid over a content view. While shown it covers the content; showContent
 * hides it.
 */
public class StateView extends FrameLayout {
    private View loadingView;
    private final TextView retryView;
    private OnRetryClickListener onRetryClickListener;

    public StateView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // Takes the touches while shown, so the content below gets none.
        setClickable(true);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        retryView = new TextView(context);
        retryView.setText(R.string.state_view_retry);
        retryView.setOnClickListener(v -> {
            if (onRetryClickListener != null) {
                onRetryClickListener.onRetryClick();
            }
        });
        addView(retryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Puts the content and a new StateView over it into a FrameLayout that takes the content's
     * place in its parent. The content must have a parent.
     */
    public static StateView inject(View content) {
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout box = new FrameLayout(content.getContext());
        box.addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        StateView stateView = new StateView(content.getContext());
        box.addView(stateView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        parent.addView(box, index, params);
        return stateView;
    }

    /**
     * Replaces the loading view with the given layout.
     */
    public void setLoadingResource(@LayoutRes int resId) {
        removeView(loadingView);
        loadingView = LayoutInflater.from(getContext()).inflate(resId, this, false);
        addView(loadingView);
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        onRetryClickListener = listener;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        retryView.setVisibility(GONE);
    }

    public void showRetry() {
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        retryView.setVisibility(VISIBLE);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
