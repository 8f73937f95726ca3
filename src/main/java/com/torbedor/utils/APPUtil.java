/*
 * Process-wide static holders for app identity, version numbers and build flags. It also keeps one
 * shared Handler, stored through setHandler and read through getHandler.
 */
package com.torbedor.utils;

import android.content.Context;
import android.os.Handler;

public class APPUtil {
    public volatile static boolean mCalledOnCreate = false;
    /**
     * Device.getChannel uses this as the fallback channel when the packaged channel is empty.
     */
    public static String CUSTOMER_ID;// 渠道号
    public static String APPLICATION_ID;// 包名
    public static String INNER_VERSION_CODE;// 内部版本
    public static String VERSION_NAME;// 对外版本
    public static int PLGUIN_API_VERSION;
    public static int VERSION_CODE;

    public static boolean IS_DEBUG;

    /**
     * When true, Device.init replaces the channel with the one saved in SharedPreferences.
     */
    public static boolean IS_DG_CONFIG;
    public static boolean IS_TOUFANG;
    public static double VERSION_BOOKSTORE = 0;// 书城 版本
    public static double VERSION_BOOKSHELF = 0;// 书架 版本
    public static double VERSION_READER = 0;// 阅读界面 版本
    public static double VERSION_BOOKDETAILS = 0;// 详情页版本
    public static double VERSION_SEARCH = 0;// 搜索页面版本
    public static double VERSION_MINE = 0;// 我的页面版本
    public static double VERSION_FIND = 0;// 发现版本
    /**
     * Null until setHandler is called; getHandler returns whatever is stored.
     */
    public static Handler mHandler;

    public static Handler getHandler() {
        return mHandler;
    }

    public static String getPackageName(Context context) {
        // A null context yields an empty string instead of a NullPointerException.
        if (context == null)
            return "";
        return context.getPackageName();
    }

    public static void setHandler(Handler handler) {
        APPUtil.mHandler = handler;
    }

}
