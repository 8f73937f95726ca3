/*
 * Resolves the distribution channel ID and holds platform and version strings. CUSTOMER_ID is
 * first computed when the class loads, and init computes it again after DeviceInfor is set up.
 * When APPUtil.IS_DG_CONFIG is true, init replaces it with the channel saved in SharedPreferences,
 * which defaults to the current one.
 */
package com.torbedor.utils;

import android.content.Context;
import android.text.TextUtils;

import com.torbedor.iReader.app.identity.oaid.OAIDHelper;

import java.util.Map;

/**
 * 设备相关数据
 */
public class Device {
    public static final String SP_NAME = "com.torbedor.iReader.dg.SP";
    public static final String KEY_CHANNEL = "com.torbedor.iReader.channel";

    public static String CUSTOMER_ID = getChannel();// 渠道号

    public static Map<String, String> sChannelMap = getChannelExtraInfo();// 渠道配置参数
    /**
     * Copies APPUtil.INNER_VERSION_CODE at class load, so a later assignment to that field is not
     * seen here.
     */
    public static String APP_UPDATE_VERSION = APPUtil.INNER_VERSION_CODE;// 程序更新时对比使用的内部版本号
    public static String PLATFORM_ID = "501605";// 平台ID
    public static final String ORIGIN_PLATFORM_ID = "501605";// 平台ID
    public static String FREE_PLATFORM_SUFFIX = "69";// 免费渠道平台ID
    public static String TEENAGERS_PLATFORM_SUFFIX = "65";// 青少年渠道平台ID

    public static Map<String, String> getChannelExtraInfo() {
        return null;
    }

    public static String getChannel() {
        // Falls back to APPUtil.CUSTOMER_ID when the channel read through WalleChannelReader is
        // null or empty.
        String defaultChannel = WalleChannelReader.getChannel(ContextUtils.getContext());
        if (TextUtils.isEmpty(defaultChannel)) {
            defaultChannel = APPUtil.CUSTOMER_ID;
        }
        LOG.E("ORVILLE", "Device # getChannel()   channel:" + defaultChannel);
        return defaultChannel;
    }

    public static int getNetType(Context context) {
        return DeviceInfor.getNetTypeImmediately(context);
    }

    public static String getP2() {
        return CUSTOMER_ID;
    }

    /* 内部版本号 */
    public static String getP3() {
        return APP_UPDATE_VERSION;
    }

    // 读取SharePerference中保存的渠道号，没有时使用当前渠道号
    public static String getSavedChannel() {
        // Returns the current CUSTOMER_ID when no channel has been saved under KEY_CHANNEL.
        return ContextUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString(KEY_CHANNEL, CUSTOMER_ID);
    }

    public static void init(Context context, OAIDHelper.OAIDUpdater oaidUpdater) {
        // A null context leaves CUSTOMER_ID at its class-load value.
        if (context == null) {
            return;
        }
        DeviceInfor.init(context, oaidUpdater);
        CUSTOMER_ID = getChannel();
        if (APPUtil.IS_DG_CONFIG) {
            CUSTOMER_ID = getSavedChannel();
        }
    }

}
