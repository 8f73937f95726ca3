// Stand-in for the VOD SDK (com.ss.ttvideoengine), which is not served: written from its callers in this project.
package com.ss.ttvideoengine;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

/**
 * Device capabilities.
 */
public class InfoWrapper {

    /**
     * 1 when the device has a hardware H.265 (HEVC) decoder, else 0.
     */
    public static int geth265HardwareEnable() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() || (Build.VERSION.SDK_INT >= 29 && !info.isHardwareAccelerated())) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/hevc".equalsIgnoreCase(type)) {
                    return 1;
                }
            }
        }
        return 0;
    }
}
