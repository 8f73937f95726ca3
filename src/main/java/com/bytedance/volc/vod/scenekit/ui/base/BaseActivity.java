package com.bytedance.volc.vod.scenekit.ui.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the demo's activities.
 */
public class BaseActivity extends AppCompatActivity {
}
