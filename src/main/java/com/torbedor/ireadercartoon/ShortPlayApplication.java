/*
 * Process-wide startup for the host app. attachBaseContext runs first and sets up the plugin
 * framework, the router (which loads a plugin's classes through that plugin's class loader), the
 * global context, the main-thread handler and the static version fields in APPUtil. onCreate then
 * sets up storage, paths, networking, login and platform config, and registers a foreground
 * callback. Initialisers that depend on the privacy dialog run only once it has been clicked or
 * agreed. A static block sets pull-to-refresh defaults at class load, and the handler created here
 * is shared with HandlerUtil, APPUtil and callers of getHandler.
 */
package com.torbedor.ireadercartoon;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.bytedance.volc.voddemo.VodDemoApi;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.base.IPC;
import com.torbedor.app.CoreContext;
import com.torbedor.base.APP;
import com.torbedor.network.URL;
import com.torbedor.readBasics.net.network.NetworkClient;
import com.torbedor.router.annotation.Module;
import com.torbedor.router.annotation.Modules;
import com.torbedor.router.api.Router;
import com.torbedor.shortplay.login.open.ZYLoginUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.torbedor.utils.APPUtil;
import com.torbedor.utils.AppLifecycleManager;
import com.torbedor.utils.ContextUtils;
import com.torbedor.utils.HandlerUtil;
import com.torbedor.utils.LOG;
import com.torbedor.utils.NetwarnConfirm;
import com.torbedor.utils.PATH;
import com.torbedor.utils.ZYConfig;
import com.torbedor.utils.ZYPlatformUtil;
import com.torbedor.utils.db.SPHelper;
import com.torbedor.utils.db.SPHelperTemp;
import com.torbedor.utils.event.SensorDataManager;
import com.torbedor.utils.mmkv.KVStorage;

import process.PersistentProcessInitializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

import pluginconfig.PluginHostConfig;
import privacy.PrivacyInitializer;

@Module("shuangduFree")
@Modules({"shuangduFree", "base"})
public class ShortPlayApplication extends MultiDexApplication {
    public static final String LOG_TAG = "IReaderApplication";
    public static ShortPlayApplication instance;

    //RELEASE环境
    public ZYConfig buildConfig = ZYConfig.RELEASE;

    public static String APP_PACKAGE = "com.syhzx.shuangduFree";

    public Thread mainThread;
    public Handler handler;

    // Created on the thread that runs attachBaseContext, so the no-argument constructor binds it
    // to that thread's looper; every message goes to HandlerUtil.handleMessage.
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            HandlerUtil.handleMessage(msg);
        }
    }
    public static final String VOD_APP_ID = "YOUR_VOD_APP_ID";
    public static final String VOD_ACCOUNT = "zydemo";
    public static final String VOD_PACKAGE = "zydemoandroid";
    public static final String VOD_REGION = "china";
    public static final String VOD_SDK_VERSION = "1.0.0";
    public static final String VOD_LICENSE_PATH = "assets:///license2/YOUR_VOD_LICENSE.lic";


    static {
        // Runs when the class loads, before any SmartRefreshLayout is built, so every layout in
        // the process gets these defaults, header and footer.
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            layout.setEnableAutoLoadMore(true);
            layout.setEnableOverScrollDrag(false);
            layout.setEnableOverScrollBounce(true);//默认启用越界回弹
            layout.setEnableLoadMoreWhenContentNotFull(true);
            layout.setEnableScrollContentWhenRefreshed(true);
            //全局设置
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            layout.setFooterMaxDragRate(4);
            layout.setFooterHeight(45);
        });
//设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setEnableHeaderTranslationContent(true);
            return new MaterialHeader(context);
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public  RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new com.scwang.smart.refresh.footer.ClassicsFooter(context);
            }
        });
    }


    // Non-null only after attachBaseContext has set instance.
    public static ShortPlayApplication getInstance() {
        return instance;
    }


    /**
     * 配置APP 版本相关信息
     */
    private void configureAppUtil() {
        // Static fields read elsewhere; they are set during attachBaseContext, so they hold these
        // values before onCreate, where LOG.init and NetworkClient.init read IS_DEBUG.
        APPUtil.APPLICATION_ID = "com.torbedor.app.shortplay.sukan";
        APPUtil.PLGUIN_API_VERSION = 7720200;
        APPUtil.VERSION_CODE = 1;
        APPUtil.VERSION_NAME = "1.0.0";
        APPUtil.INNER_VERSION_CODE = "17721505";
        APPUtil.IS_DEBUG = false;
        APPUtil.IS_TOUFANG = false;
        APPUtil.VERSION_MINE = 105.0;
        APPUtil.VERSION_BOOKSTORE = 107.0;
        APPUtil.VERSION_BOOKSHELF = 107.0;
        APPUtil.VERSION_READER = 110.0;
        APPUtil.VERSION_BOOKDETAILS = 104.0;
        APPUtil.VERSION_SEARCH = 104.0;
        APPUtil.VERSION_FIND = 101.0;
        APPUtil.IS_DG_CONFIG = false;
        APPUtil.CUSTOMER_ID = "118764";
        PATH.FOLDER_NAME = "iReader";
    }

    private void initKVStorage() {
        KVStorage.init(this);
    }

    /**
     * 上报任务：用户进入APP
     */
    private void trackLaunchEvent() {
        // Sends the event with an empty property object on every onCreate of the application.
        SensorDataManager.trackEvent("task_general_launch_app", new JSONObject());
    }


    // Two independent try blocks each catch Throwable, so a missing class or field only logs and
    // never stops startup. The first only looks up a constructor and marks it accessible; the
    // second gets the current ActivityThread through its static method and sets its
    // mHiddenApiWarningShown field to true.
    public void bypassHiddenApiRestrictions() {
        try {
            Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Throwable e) {
            LOG.e(e);
        }

        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);

            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Throwable e) {
            LOG.e(e);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //初始化RePlugin
        RePlugin.App.attachBaseContext(this, (new PluginHostConfig()).setEnabled(true));
        //初始化Router
        Router.getInstance().init(this, pluginName -> {
            //插件的classloader
            LOG.E("attachBaseContext","pluginName "+pluginName);
            // Uses RePlugin, attached just above, to load classes from the named plugin's own
            // class loader.
            ClassLoader classLoader = RePlugin.fetchContext(pluginName).getClassLoader();
            return classLoader;
        });
        // instance and the handler are set here, before onCreate, so getInstance and getHandler
        // work from this point on.
        instance = this;
        APP.setContext(this);
        ContextUtils.init(this);
        handler = new MessageHandler();
        APP.setCurrentHandler(handler);
        HandlerUtil.setCurrentHandler(handler);

        // App Util Init
        configureAppUtil();
        bypassHiddenApiRestrictions();
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * 初始化点播SDK
     */
    public void initVodSdk() {
        VodDemoApi.initVodSDK(this,
                VOD_APP_ID, VOD_ACCOUNT, VOD_PACKAGE,
                VOD_SDK_VERSION, VOD_REGION, VOD_LICENSE_PATH);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // RePlugin's onCreate follows super.onCreate, and the persistent-process initialiser runs
        // only in the process that IPC reports as persistent.
        RePlugin.App.onCreate();
        if (IPC.isPersistentProcess()) {
            PersistentProcessInitializer.init(this);
        }

        CoreContext.mAppContext = this;
        // Reads the IS_DEBUG value that configureAppUtil wrote during attachBaseContext, so
        // LOG.init receives false.
        LOG.init(APPUtil.IS_DEBUG);
        APPUtil.setHandler(handler);
        SPHelper.getInstance().init();
        SPHelperTemp.getInstance().init();
        initKVStorage();
        PATH.init();
        NetworkClient.init(this, APPUtil.IS_DEBUG);
        NetworkClient.getInstance().setBaseUrl(URL.URL_BASE_PHP);
        ZYLoginUtil.init(buildConfig);
        ZYPlatformUtil.initConfig(buildConfig);

        // Privacy-dependent setup runs only after the user has clicked the dialog; on a first
        // launch it is skipped here.
        if (NetwarnConfirm.isClickPrivacyDialog()) {
            PrivacyInitializer.init(this);
        }



        APPUtil.mCalledOnCreate = true;
        APP.mCalledOnCreate = true;

        // Captured for runOnAppThread; Application.onCreate runs on the main thread.
        mainThread = Thread.currentThread();
        AppLifecycleManager.getInstance().init(this);
        AppLifecycleManager.getInstance().register(new AppLifecycleManager.Callback() {
            @Override
            public void onForeground() {
                // On each return to the foreground, app init is reported only when a visitor id
                // exists; TextUtils.isEmpty skips both null and empty ids.
                if (!TextUtils.isEmpty(ZYLoginUtil.getVisitorId())) {
                    APP.launchInitAppEvent(ZYLoginUtil.getVisitorId(), false);
                }
            }

            @Override
            public void onBackground() {

            }
        });
        trackLaunchEvent();
        // The VOD SDK starts only once privacy is agreed.
        if(NetwarnConfirm.isAgreePrivacyDialog()) {
            initVodSdk();
        }
    }

    public final void runOnAppThread(Runnable runnable) {
        // Until onCreate sets mainThread it is null, so every caller posts. Example: called from a
        // network thread, the runnable is queued on the handler; called on the main thread, it
        // runs before this method returns.
        if (Thread.currentThread() != mainThread) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }
}
