/*
 * A three-tab bottom bar: it inflates its own layout, routes clicks on each tab's container to one
 * handler, and on a click recolors the tab labels, calls the matching listener method and switches
 * the bar background. The first tab uses a black background with light label colors. The other two
 * use a white background with dark labels. Tabs are addressed by index 0, 1 and 2, in the order
 * their labels are added to tabTextList.
 */
package com.bytedance.volc.voddemo.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.volc.voddemo.impl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用底部tab
 */
public class BottomTabView extends FrameLayout implements View.OnClickListener {

    public Context context;
    public OnBottomTabClickListener onBottomTabClickListener;
    public View mRoot;
    public View mRootLl;
    /**
     * Label views in tab order; highlightTab and darkAll index into it, so its order must match
     * the indices onClick passes.
     */
    public List<TextView> tabTextList;

    /**
     * Label colors resolved once in initView: the day pair is used on the white background, the
     * dark pair only when tab 0 is highlighted.
     */
    public int day_text_unselected;
    public int day_text_selected;
    public int dark_text_unselected;
    public int dark_text_selected;

    public BottomTabView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BottomTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so each construction path runs initView exactly once.
        this(context, attrs, 0);
    }

    public BottomTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Resets every label to the day unselected color; highlightTab calls it first so only the
     * chosen tab ends up highlighted.
     */
    private void darkAll() {
        for (int i = 0; i < tabTextList.size(); i++) {
            tabTextList.get(i).setTextColor(day_text_unselected);
        }
    }

    private void initView() {
        // Passing this view with attach set to true makes the inflated layout a child of this
        // FrameLayout, and the returned root is this view, so later lookups search the inflated
        // children.
        mRoot = LayoutInflater.from(context).inflate(R.layout.v_bottom_tab, this, true);
        mRootLl = mRoot.findViewById(R.id.tab_bottom_container);

        LinearLayout tab_find_container = mRoot.findViewById(R.id.tab_find_container);
        TextView tab_find_tv = mRoot.findViewById(R.id.tab_find_tv);
        tab_find_container.setOnClickListener(this);

        LinearLayout tab_focus_container = mRoot.findViewById(R.id.tab_focus_container);
        TextView tab_focus_tv = mRoot.findViewById(R.id.tab_focus_tv);
        tab_focus_container.setOnClickListener(this);

        LinearLayout tab_mine_container = mRoot.findViewById(R.id.tab_mine_container);
        TextView tab_mine_tv = mRoot.findViewById(R.id.tab_mine_tv);
        tab_mine_container.setOnClickListener(this);


        tabTextList = new ArrayList<>();
        tabTextList.add(tab_find_tv);
        tabTextList.add(tab_focus_tv);
        tabTextList.add(tab_mine_tv);

        day_text_unselected = getResources().getColor(R.color.color_4D000000);
        day_text_selected = getResources().getColor(R.color.black);

        dark_text_selected = getResources().getColor(R.color.color_cdcdcd);
        dark_text_unselected = getResources().getColor(R.color.color_5c5f62);
    }


    public void changeBg(boolean isDark) {
        if (isDark) {
            mRootLl.setBackground(new ColorDrawable(getResources().getColor(R.color.black)));
        } else {
            mRootLl.setBackground(new ColorDrawable(getResources().getColor(R.color.white)));
        }
    }

    /**
     * Example: index 0 gives label 0 the light selected color and labels 1 and 2 the dimmed dark
     * color; index 2 leaves labels 0 and 1 at the day unselected color from darkAll and gives
     * label 2 the day selected color. An index at or beyond the list size returns right after the
     * reset, leaving every label unselected.
     */
    public void highlightTab(int index) {

        darkAll();

        if (tabTextList == null || tabTextList.size() <= index) {
            return;
        }

        if (tabTextList.get(index) != null) {
            // Tab 0 sits on the black background, so all three labels switch to the dark palette
            // instead of the day colors darkAll just applied.
            if (index == 0) {
                tabTextList.get(index).setTextColor(dark_text_selected);
                tabTextList.get(1).setTextColor(dark_text_unselected);
                tabTextList.get(2).setTextColor(dark_text_unselected);
            } else {
                tabTextList.get(index).setTextColor(day_text_selected);
            }
        }

    }

    /**
     * The listener is called after recoloring and before the background change; it must be set
     * through setOnBottomTabClickListener before the first click.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_find_container) {
            highlightTab(0);
            onBottomTabClickListener.onIndex0Click();
            changeBg(true);
        } else if (id == R.id.tab_focus_container) {
            highlightTab(1);
            onBottomTabClickListener.onIndex1Click();
            changeBg(false);
        } else if (id == R.id.tab_mine_container) {
            highlightTab(2);
            onBottomTabClickListener.onIndex2Click();
            changeBg(false);
        }
    }

    public interface OnBottomTabClickListener {
        void onIndex0Click();

        void onIndex1Click();

        void onIndex2Click();
    }

    public void setOnBottomTabClickListener(OnBottomTabClickListener onBottomTabClickListener) {
        this.onBottomTabClickListener = onBottomTabClickListener;
    }
}
