package com.torbedor.utils;

public class ZYPlatformUtil {
    /**
     * Environment given at start; null until initConfig.
     */
    public static ZYConfig mConfig;

    public static void initConfig(ZYConfig config) {
        mConfig = config;
    }
}
