/*
 * Supplies ViewPager2 with one page per InfoProvider. Each page is a vertical RecyclerView whose
 * adapter is the provider's own getAdapter(). The list passed in is kept by reference, so the page
 * count follows that list. A null list leaves an empty list and zero pages.
 */
package com.ss.ttvideoengine.debugtool2.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.ttvideoengine.debugtool2.R;
import com.ss.ttvideoengine.debugtool2.provider.InfoProvider;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends RecyclerView.Adapter<PagerAdapter.DebugViewHolder> {

    /**
     * Holds the page's RecyclerView, which gets its vertical layout manager once, when the holder
     * is created.
     */
    public static class DebugViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView mRecyclerView;

        public DebugViewHolder(@NonNull View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.rv_info);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext(), RecyclerView.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
        }
    }


    public List<InfoProvider> mData = new ArrayList<>();

    public PagerAdapter(List<InfoProvider> data) {
        if (data != null) {
            mData = data;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DebugViewHolder holder, int position) {
        // Rebinding a recycled page swaps in the adapter of the provider now at this position. A
        // null provider leaves the previous adapter in place.
        InfoProvider data = mData.get(position);
        if (data != null && holder.mRecyclerView != null) {
            holder.mRecyclerView.setAdapter(data.getAdapter());
        }
    }

    @NonNull
    @Override
    public DebugViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.debug_info_pager, parent, false);
        return new DebugViewHolder(itemView);
    }
}
