/*
 * Shows a fixed list of book entries in a vertical RecyclerView, and each row carries the
 * fragment's tag. The tag travels in the argument bundle: the one-argument constructor writes it
 * there and onCreate reads it back, so it survives the system recreating the fragment. onCreate
 * fills mItems for this instance. onViewCreated then builds an inline adapter that binds each row
 * from mItems, loads its cover through Glide and opens the video screen on tap.
 */
package com.bytedance.volc.voddemo.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.volc.vod.scenekit.ui.base.BaseFragment;
import com.bytedance.volc.voddemo.impl.R;
import com.bytedance.volc.voddemo.ui.video.scene.VideoActivity;
import com.bytedance.volc.voddemo.utils.CONSTANTS;

import java.util.ArrayList;
import java.util.List;

public class ChannelFragment extends BaseFragment {
    public String mTag;
    /**
     * One row's display data. drawable holds an image location that Glide loads, not a resource
     * id.
     */
    public static class Item {
        public String title;
        public String desc;
        public String hot;
        public String drawable;
        public Item(String title, String drawable, String desc, String hot) {
            this.title = title;
            this.drawable = drawable;
            this.desc = desc;
            this.hot = hot;
        }
    }
    /**
     * Filled in onCreate and read by the adapter built in onViewCreated, so onCreate must run
     * first for rows to appear.
     */
    public final List<Item> mItems = new ArrayList<>();

    // For the system's rebuild of the page; onCreate takes the tag back from the arguments.
    public ChannelFragment() {
    }

    /**
     * Puts the tag into a fresh argument bundle as well as the field, because a recreated instance
     * only gets the bundle back.
     */
    public ChannelFragment(String tag) {

        mTag = tag;
        setArguments(new Bundle());
        getArguments().putString("tag", tag);
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragemnt_homepage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding "tag". getArguments returns null for an instance built with
        // the empty constructor and never given arguments, and this line then throws.
        mTag = getArguments().getString("tag");
        // Only indices 0 to 5 of mCoverChannelUrls are used, so the array needs at least six
        // entries. Every item from the seventh onward reuses index 5.
        mItems.add(new Item("活着", CONSTANTS.mCoverChannelUrls[0], "身处荒诞的世界，每个人都该读读余华", "1万人"));
        mItems.add(new Item("明朝那些事儿", CONSTANTS.mCoverChannelUrls[1], "全程演绎明朝三百年兴衰风云", "2.3万人"));
        mItems.add(new Item("半小时漫画中国史", CONSTANTS.mCoverChannelUrls[2], "看半小时漫画，通五千年历史", "3.6万人"));
        mItems.add(new Item("目送", CONSTANTS.mCoverChannelUrls[3], "跨三代共读的人生之书", "1.3万人"));
        mItems.add(new Item("自卑与超越", CONSTANTS.mCoverChannelUrls[4], "改变全球无数人命运的心理经典", "3.3万人"));
        mItems.add(new Item("瓦尔登湖", CONSTANTS.mCoverChannelUrls[5], "一个人诗意地生活，静静地寻找一条以你命名的路。", "2.2万人"));
        mItems.add(new Item("少有人走的路（约瑟夫·查思特罗）", CONSTANTS.mCoverChannelUrls[5], "一学就会的心灵疗愈法", "2.2万人"));
        mItems.add(new Item("孩子们的诗", CONSTANTS.mCoverChannelUrls[5], "诗意和想象力，孩子比大人更能领悟", "2.2万人"));
        mItems.add(new Item("董卿：做一个有才情的女子", CONSTANTS.mCoverChannelUrls[5], "看＂央视一姐＂董卿的优雅与才情，摄取提升女人智慧与能量的捷径！", "2.2万人"));
        mItems.add(new Item("尚书", CONSTANTS.mCoverChannelUrls[5], "先贤圣哲的智慧光芒照耀着我们的现代生活", "2.2万人"));
        mItems.add(new Item("孟子", CONSTANTS.mCoverChannelUrls[5], "深刻影响中华民族精神与性格的儒家经典", "2.2万人"));
        mItems.add(new Item("《傅雷家书》", CONSTANTS.mCoverChannelUrls[5], "每个中国人都必读的一本书", "2.2万人"));
        mItems.add(new Item("《你一生的故事》", CONSTANTS.mCoverChannelUrls[5], "我的余生尽在其中", "2.2万人"));
        mItems.add(new Item("《终身成长》", CONSTANTS.mCoverChannelUrls[5], "敬热爱学习的自己！", "2.2万人"));
        mItems.add(new Item("勇敢追梦", CONSTANTS.mCoverChannelUrls[5], "如何在爱与纪律、规律与自由之间获得平衡？", "2.2万人"));
        mItems.add(new Item("超级父母", CONSTANTS.mCoverChannelUrls[5], "成为父母之前，需要做好哪些准备？", "2.2万人"));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Anonymous adapter over mItems. Its count and bindings follow the list as it stands when
        // RecyclerView asks.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return mItems.size();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Views are looked up on each bind instead of being cached in the holder, so the
                // row layout must contain all five ids.
                Item item = mItems.get(position);
                TextView title = holder.itemView.findViewById(R.id.title);
                ImageView image = holder.itemView.findViewById(R.id.image);
                TextView desc = holder.itemView.findViewById(R.id.desc);
                TextView tag = holder.itemView.findViewById(R.id.tag);
                TextView hot = holder.itemView.findViewById(R.id.hot);
                title.setText(item.title);
                desc.setText(item.desc);
                // Every row shows the same tag, the fragment's own, rather than a value from the
                // item.
                tag.setText(mTag);
                // The placeholder shows while the cover loads, and Glide ties the request to the
                // image view's lifecycle.
                Glide
                        .with(image)
                        .load(item.drawable)
                        .apply(new RequestOptions().placeholder(R.drawable.cover_default_shelf))
                        .into(image);
                hot.setText(item.hot);
                // Every row opens the short video scene, whichever item was tapped.
                holder.itemView.setOnClickListener(v -> VideoActivity.intentInto(getActivity(), VideoActivity.SCENE_TYPE_SHORT_VIDEO));
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // attachToRoot is false because RecyclerView attaches the row view itself; passing
                // parent still lets the layout params apply.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_item, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
                // wrap the row view.
                return new RecyclerView.ViewHolder(view) {
                };
            }
        });
    }
}
