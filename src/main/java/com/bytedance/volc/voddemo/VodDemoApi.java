package com.bytedance.volc.voddemo;

import android.content.Context;

import com.ss.ttvideoengine.TTVideoEngine;

public class VodDemoApi {

    /**
     * Starts the VOD SDK. Without a licence file in the assets the SDK stays unlicensed and no video
     * plays.
     */
    public static void initVodSDK(Context context, String appId, String userId, String packageName,
                                  String version, String region, String licenseUri) {
        TTVideoEngine.init(context, appId, userId, packageName, version, region, licenseUri);
    }
}
