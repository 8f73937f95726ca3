package com.bytedance.volc.voddemo.ui.video.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.volc.vod.scenekit.ui.base.BaseActivity;
import com.bytedance.volc.voddemo.ui.video.scene.shortvideo.ShortVideoFragment;

/**
 * Shows one video scene. Scene type 1 is the short video feed; other types show nothing.
 */
public class VideoActivity extends BaseActivity {
    public static final String EXTRA_SCENE_TYPE = "extra_scene_type";
    public static final int SCENE_TYPE_SHORT_VIDEO = 1;

    public static void intentInto(Activity activity, int sceneType) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra(EXTRA_SCENE_TYPE, sceneType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null && getIntent().getIntExtra(EXTRA_SCENE_TYPE, 0) == SCENE_TYPE_SHORT_VIDEO) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ShortVideoFragment())
                    .commit();
        }
    }
}
