/*
 * Wraps the Sentry SDK in static helpers: direct pass-throughs for capturing events, exceptions
 * and messages, and two reporters that build ERROR-level events around a synthetic exception and
 * send them through captureEvent. Two utilities return the top activity name and a response code
 * parsed from a JSON body. initSentry configures the SDK for the application.
 */
package app.sentry;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import com.torbedor.utils.ActivityStack;
import com.torbedor.utils.NetwarnConfirm;

import io.sentry.Breadcrumb;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;

import java.util.Map;

import org.json.JSONObject;

/**
 * sentry 错误上报工具类
 * 区分类型：自定义error事件、自定义自我事件
 */

public class SentryReporter {
    public static final String DSN = "https://SENTRY_PUBLIC_KEY@sentry.example/86";

    public static void captureEvent(SentryEvent event) {
        Sentry.captureEvent(event);
    }

    public static void captureEventWithHint(SentryEvent event, Object hint) {
        Sentry.captureEvent(event,hint);
    }

    public static void captureException(Throwable throwable) {
         Sentry.captureException(throwable);
    }

    public static void captureExceptionWithHint(Throwable throwable, Object hint) {
        Sentry.captureException(throwable,hint);
    }

    public static void captureMessage(String message) {
        Sentry.captureMessage(message);
    }

    public static void captureMessageWithLevel(String message, SentryLevel level) {
        Sentry.captureMessage(message, level);
    }

    /**
     * 上报【错误事件】
     *
     * @param errorInfo 事件描述
     * @param errorType app业务方自定义的错误事件类型
     */
    public static void reportErrorEvent(String errorInfo, String errorType) {
        // The exception is created here and never thrown, so the event carries errorInfo as its
        // message and the reporter's call site as its stack.
        Exception exception = new Exception(errorInfo);
        SentryEvent errorEvent = new SentryEvent();
        errorEvent.setThrowable(exception);
        // errorType is sent as a tag, so events can be filtered by type.
        errorEvent.setTag("error_event_type", errorType);
        errorEvent.setLevel(SentryLevel.ERROR);
        captureEvent(errorEvent);
    }

    /**
     * 上报【自我定义事件】
     *
     * @param selfEventInfo 事件描述
     * @param selfEventType 自定义的错误事件类型
     * @param extrasMap     自定义参数
     */
    public static void reportSelfEvent(String selfEventInfo, String selfEventType, Map<String, String> extrasMap) {
        Exception exception = new Exception(selfEventInfo);
        SentryEvent selfEvent = new SentryEvent();
        selfEvent.setThrowable(exception);
        selfEvent.setTag("self_event_type", selfEventType);
        // Self events also use ERROR level; only the breadcrumbs added below are WARNING.
        selfEvent.setLevel(SentryLevel.ERROR);
        //追加自定义参数到sentry event的breadcrumb中
        if (extrasMap != null && !extrasMap.isEmpty()) {
            // Each map entry becomes one breadcrumb, with the key as its category and the value as
            // its message.
            for (Map.Entry<String, String> entry : extrasMap.entrySet()) {
                Breadcrumb selfEventBreadcrumb = new Breadcrumb();
                selfEventBreadcrumb.setCategory(entry.getKey());
                selfEventBreadcrumb.setMessage(entry.getValue());
                selfEventBreadcrumb.setLevel(SentryLevel.WARNING);
                selfEvent.addBreadcrumb(selfEventBreadcrumb);
            }
        }
        captureEvent(selfEvent);
    }

    public static String getTopActivityName() {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity == null) {
            // Returns a fixed text instead of null when the stack has no top activity.
            return "activity is null";
        }
        return topActivity.getClass().getName();
    }
    /**
     * Example: {"code":200} gives 200, a JSON object without an integer code gives -98, and text
     * that is not a JSON object, or null, gives -99.
     */
    public static int parseResponseCode(String responseBody){
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            return jsonObject.optInt("code",-98);
        } catch (Throwable t) {
            return -99;
        }
    }

    /**
     * 初始化sentry
     */
    public static void initSentry(Application application) {
        SentryAndroid.init(application, new Sentry.OptionsConfiguration<SentryAndroidOptions>() {
            @Override
            public void configure(SentryAndroidOptions options) {
                options.setDsn(DSN);
                options.setDebug(Boolean.FALSE);//是否打印sdk log
                options.setEnvironment("AMarket:release");  //sentry 可以区分不同环境
                options.setAnrEnabled(false);//关闭主线程卡顿上报
                options.setEnableScopeSync(true);
                // Consent is read once, at init, so agreeing later does not turn on system event
                // breadcrumbs until init runs again.
                options.setEnableSystemEventBreadcrumbs(NetwarnConfirm.isAgreePrivacyDialog());
                // Returns every event unchanged, so nothing is filtered out before sending.
                options.setBeforeSend(new SentryOptions.BeforeSendCallback() {
                    @Override
                    public SentryEvent execute(@NonNull SentryEvent event, Object hint) {
                        return event;
                    }
                });
            }
        });
    }
}
