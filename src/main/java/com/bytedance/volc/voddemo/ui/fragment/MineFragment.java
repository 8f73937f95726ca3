/*
 * Settings-style page whose three rows each open an in-app web page, for the user agreement,
 * privacy policy and third-party SDK list, by passing a fixed address and a title to
 * H5Activity.startToH5.
 */
package com.bytedance.volc.voddemo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.volc.vod.scenekit.ui.base.BaseFragment;
import com.bytedance.volc.voddemo.impl.R;
import com.torbedor.base.web.H5Activity;

public class MineFragment extends BaseFragment {
    /**
     * Fixed addresses, each passed unchanged to H5Activity when its row is tapped.
     */
    public static final String USER_URL = "http://agreements.example/agreement-service/formal/app/c1f2618c-9086-48e6-8a9a-d3d56754d2a5.html";
    public static final String PRIVATE_URL = "http://agreements.example/agreement-service/formal/app/e35dd289-3e01-4c66-ae2a-aa8ec527d6dc.html";
    public static final String SDK_URL = "http://agreements.example/agreement-service/formal/app/5b877606-e303-412c-bbbb-7996358bf11d.html";

    @Override
    public int getLayoutResId() {
        return R.layout.fragemnt_mine;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity runs when the row is tapped, so the page opens from whichever activity the
        // fragment is attached to at that moment.
        view.findViewById(R.id.rel_user_agreement).setOnClickListener(v -> H5Activity.startToH5(getActivity(), USER_URL, "用户协议", true));
        view.findViewById(R.id.rel_privacy_policy).setOnClickListener(v -> H5Activity.startToH5(getActivity(), PRIVATE_URL, "隐私政策", true));
        view.findViewById(R.id.rel_personal_information_collection).setOnClickListener(v -> H5Activity.startToH5(getActivity(), SDK_URL, "第三方SDK列表", true));
    }
}
