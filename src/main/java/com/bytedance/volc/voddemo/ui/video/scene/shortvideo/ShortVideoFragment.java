/*
 * Builds a vertical pager of cover images from CONSTANTS and drives one TTVideoEngine from it.
 * Selecting a page sets that page's URL on the engine, and the fragment's lifecycle decides when
 * that URL plays. The engine is created in onViewCreated and released in onDestroyView, so it
 * lives as long as the view; onResume and onPause only start and pause it. The cover and video
 * arrays are indexed by the same position, and the page count comes from the video array.
 */
package com.bytedance.volc.voddemo.ui.video.scene.shortvideo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.volc.vod.scenekit.ui.base.BaseFragment;
import com.bytedance.volc.voddemo.impl.R;
import com.bytedance.volc.voddemo.utils.CONSTANTS;
import com.ss.ttvideoengine.TTVideoEngine;

/**
 * Vertical feed with one page per entry of CONSTANTS.mVideoUrls, each showing its cover. One engine
 * plays the current page's video while the fragment is resumed.
 */
public class ShortVideoFragment extends BaseFragment {
    public ViewPager2 mViewPager;
    public TTVideoEngine mEngine;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_short_video;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new engine is made for each view, so a view recreated after onDestroyView gets a fresh
        // one.
        mEngine = new TTVideoEngine();
        mViewPager = view.findViewById(R.id.view_pager);
        mViewPager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView cover = new ImageView(parent.getContext());
                // ViewPager2 needs pages that fill it.
                cover.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Empty anonymous subclass because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(cover) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageView cover = (ImageView) holder.itemView;
                // Glide.with(view) ties the request to the view's lifecycle; the placeholder shows
                // while the cover loads.
                Glide.with(cover)
                        .load(CONSTANTS.mCoverUrls[position])
                        .apply(new RequestOptions().placeholder(R.drawable.cover_default_shelf))
                        .into(cover);
            }

            @Override
            public int getItemCount() {
                // mCoverUrls must have at least this many entries, since onBindViewHolder indexes
                // it with the same position.
                return CONSTANTS.mVideoUrls.length;
            }
        });
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mEngine.setDirectUrl(CONSTANTS.mVideoUrls[position]);
                // Before the fragment is resumed the URL is only stored; onResume then plays it.
                if (isResumed()) {
                    mEngine.play();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls play only once the engine reports a URL, so a resume before any page was selected
        // starts nothing.
        if (mEngine != null && mEngine.getDirectUrl() != null) {
            mEngine.play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // mEngine is null before the first view exists and after onDestroyView.
        if (mEngine != null) {
            mEngine.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the engine before dropping the reference; from then on onResume and onPause see
        // null and do nothing.
        mEngine.release();
        mEngine = null;
    }
}
