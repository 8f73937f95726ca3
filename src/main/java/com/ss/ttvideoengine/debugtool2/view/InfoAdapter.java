/*
 * Renders one provider's DebugInfo list as RecyclerView rows, reading the provider's data on every
 * count, type and bind call instead of caching it. An item's type picks the layout: 0 gives a
 * name/value row, and any other value gives a section title. A value row with an empty value is
 * collapsed to zero height instead of being removed, so adapter positions stay equal to list
 * indices. Error rows get a red background.
 */
package com.ss.ttvideoengine.debugtool2.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.ttvideoengine.debugtool2.R;
import com.ss.ttvideoengine.debugtool2.provider.DebugInfo;
import com.ss.ttvideoengine.debugtool2.provider.InfoProvider;
import com.ss.ttvideoengine.debugtool2.utils.Utils;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holder for a name/value row. mView is the whole item, so its layout params can be changed.
     */
    public static class InfoViewHolder extends RecyclerView.ViewHolder {

        public final TextView mTvName;
        public final TextView mTvValue;
        public final View mView;

        public InfoViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
            mTvName = itemView.findViewById(R.id.name);
            mTvValue = itemView.findViewById(R.id.value);
        }
    }

    /**
     * Holder for a section title plus a divider view.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public final TextView mTvName;
        public final View mDivide;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.title_name);
            mDivide = itemView.findViewById(R.id.divide);
        }
    }

    public final InfoProvider mInfoProvider;

    public InfoAdapter(InfoProvider infoProvider) {
        mInfoProvider = infoProvider;
    }

    /**
     * Returns null when there is no provider, and every caller treats that as an empty list.
     */
    private List<DebugInfo> getData() {
        if (mInfoProvider == null) {
            return null;
        }
        return mInfoProvider.getData();
    }

    /**
     * Collapsing sets height 0 and top margin 0 and clears both texts, so a recycled holder shows
     * nothing. Expanding restores WRAP_CONTENT and a 10dp top margin. The params are set back on
     * the view so the change takes effect.
     */
    private void updateParam(InfoViewHolder infoHolder, boolean visible) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)infoHolder.mView.getLayoutParams();
        if (visible) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.topMargin = Utils.dp2px(infoHolder.mTvName.getContext(), 10);
        } else {
            infoHolder.mTvName.setText("");
            infoHolder.mTvValue.setText("");
            lp.height = 0;
            lp.topMargin = Utils.dp2px(infoHolder.mTvName.getContext(), 0);
        }
        infoHolder.mView.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        List<DebugInfo> data = getData();
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no data or a null item, the base RecyclerView type 0 is returned. The row is then
        // inflated as a value row, and binding returns early.
        List<DebugInfo> data = getData();
        if (data == null) {
            return super.getItemViewType(position);
        }
        DebugInfo info = data.get(position);
        if (info == null) {
            return super.getItemViewType(position);
        }
        return info.getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        List<DebugInfo> data = getData();
        if (data == null) {
            return;
        }
        DebugInfo info = data.get(position);
        if (info == null) {
            return;
        }
        if (holder instanceof InfoViewHolder) {
            InfoViewHolder infoHolder = (InfoViewHolder)holder;
            String value = info.getValue();
            // A null or empty value keeps the row but hides it, so positions still match list
            // indices.
            if (TextUtils.isEmpty(value)) {
                updateParam(infoHolder, false);
                return;
            }
            updateParam(infoHolder, true);
            String name = info.getName();
            infoHolder.mTvName.setText(name != null ? name : "");
            infoHolder.mTvValue.setText(value);
            // Red marks an error. Transparent also resets a recycled row that was red.
            infoHolder.mView.setBackgroundColor(info.isError() ? Color.RED : Color.TRANSPARENT);
        }

        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder  = (TitleViewHolder)holder;
            String name = info.getName();
            if (name != null) {
                titleHolder.mTvName.setText(name);
            }
            // The first row needs no divider, and each later title gets one to separate sections.
            titleHolder.mDivide.setVisibility((position == 0) ? View.GONE: View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is a value row, any other type is a title row
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.debug_info_item, parent, false);
            return new InfoViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.debug_title_item, parent, false);
            return new TitleViewHolder(itemView);
        }
    }
}
