/*
 * Sets up the tracker singleton and puts each tracking request into its event format. The
 * constructor configures the tracker with the URLs from UrlConfig, builds the device metadata it
 * reads, and registers the lifecycle tracker. trackEvent, trackPage and the print methods each
 * build a TrackingEvent and send it through logEvent. A print can be started with beginPrint under
 * an id, and trackEventFull later completes it with the same id.
 */
package com.ixtefen.android.ocha.framework.tracking;

import android.app.Application;
import android.os.Build;

import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingEvent;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.tracking.model.TrackingInfo;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.bimodel.TrackingCookie;
import com.dalveren.shopeetracker.bimodel.TrackingMeta;
import com.dalveren.shopeetracker.model.TrackingEventV3;
import com.dalveren.shopeetracker.model.UserActionV3;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class TrackingManager implements StatsTracking {

    private Application application;
    private final String tag;
    private TrackingMeta meta;
    /**
     * Print events started by beginPrint, keyed by caller id, kept until trackEventFull takes them
     * out.
     */
    private final ConcurrentHashMap<String, TrackingEvent> pendingEvents;
    private boolean enabled;

    /**
     * TrackingManager 构造函数
     */
    public TrackingManager(Application application) {
        this.application = application;
        this.tag = "UserTracking";
        this.meta = new TrackingMeta();

        this.pendingEvents = new ConcurrentHashMap<>();
        // Tracker errors go to logError.
        ShopeeTracker.initialize(new ShopeeTracker.Builder(this.application)
                .addConfig("source", "android_app")
                .setConfigUrl(UrlConfig.instance.getLiteConfigUrl())
                .setTrackingUrlV2(UrlConfig.instance.getApiUrl())
                .setEnabled(true)
                .setHandler(throwable -> logError(throwable))
        );

        this.meta = new TrackingMeta();
        this.meta.app_version = String.valueOf(NetworkUtils.getAppVersion());
        this.meta.locale = getCountryCode();
        this.meta.brand = Build.MANUFACTURER;
        this.meta.model = Build.MODEL;
        this.meta.os = "android";
        this.meta.os_version = String.valueOf(Build.VERSION.SDK_INT);
        this.meta.appId = Clock.getAppId();
        this.meta.cookies = new TrackingCookie();

        // The supplier returns this.meta each time it is called, so later changes such as
        // setFingerPrint reach events sent afterwards.
        ShopeeTracker.getInstance().setTrackingMetaFunction(() -> this.meta);
        // Registered once per manager.
        application.registerActivityLifecycleCallbacks(new AppLifecycleTracker());
    }

    private static final void logError(Throwable it) {
        AppLog.logException(it);
    }

    /**
     * 设置指纹参数
     *
     * @param fingerPrint 指纹
     */
    public final void setFingerPrint(String fingerPrint) {
        this.meta.finger_print = fingerPrint;
        // The fingerprint is sent both in the metadata and as the SPC_F cookie.
        this.meta.cookies.SPC_F = this.meta.finger_print;
    }

    /**
     * 国家代码
     */
    private final String getCountryCode() {
        // Both operands are constants: "vietnam" vs "thai" is false and "vietnam" vs "vietnam" is
        // true, so this always returns "VN".
        return Intrinsics.areEqual((Object) "vietnam", (Object) "thai") ? "TH"
                : Intrinsics.areEqual((Object) "vietnam", (Object) "vietnam") ? "VN"
                : Intrinsics.areEqual((Object) "vietnam", (Object) "indo")
                        ? "ID"
                        : "";
    }

    /**
     * 日志上报
     */
    public void logEvent(TrackingEvent eventInfo) {
        // The event is wrapped as TrackingInfo, then TrackingEventV3, then UserActionV3, and log()
        // hands it to the tracker.
        final UserActionV3 userAction = UserActionV3.create(new TrackingEventV3(new TrackingInfo(eventInfo)));
        userAction.log();
        if (this.enabled) {
            String actionMsg = '[' + this.tag + "] " + userAction.getActionData();
            AppLog.logDebug(actionMsg);
        }
    }

    /**
     * 记录日志
     *
     * @param action    动作
     * @param pageType  页面类型
     */
    @Override
    public void trackEvent(String action, String pageType, String name, String ui_metric) {
        this.logEvent(new TrackingEvent(action, pageType, name, ui_metric, 0L, 16, null));
    }

    public void trackPage(String action, TrackingPage page) {
        this.logEvent(new TrackingEvent(action, page.getPageType(), page.getPageSection(), page.getTargetType(), 0L, 16, null));
    }

    public void beginPrint(String id, String printLabel, String pageSection, String targetType) {
        // The start time is taken now; a second beginPrint with the same id replaces the earlier
        // pending event.
        TrackingEvent trackingEvent = new TrackingEvent("action_print", printLabel, pageSection, targetType, System.currentTimeMillis());
        pendingEvents.put(id, trackingEvent);
    }


    @Override
    public void trackEventFull(String id, String value, String label, String pageSection, String targetType, String printerType) {
        TrackingEvent trackingEvent;
        // With id "a" pending, that event is taken out and completed. With no match but label
        // "Bill", a new print event stamped now is used. With neither, nothing is logged.
        trackingEvent = isNotEmpty(id) ? pendingEvents.get(id) : null;
        if (trackingEvent == null) {
            if (isNotEmpty(label)) {
                trackingEvent = new TrackingEvent("action_print", label, pageSection, targetType, System.currentTimeMillis());
            }
        } else {
            pendingEvents.remove(id);
        }
        if (trackingEvent != null) {
            trackingEvent.setRequestValues(value, printerType);
            logEvent(trackingEvent);
        }
    }

    @Override
    public void trackEventDetail(String printLabel, String pageSection, String targetType, String value, String printerType) {
        // Unlike trackEventFull, no pending event is looked up; a new one is always logged.
        TrackingEvent trackingEvent = new TrackingEvent("action_print", printLabel, pageSection, targetType, System.currentTimeMillis());
        trackingEvent.setRequestValues(value, printerType);
        logEvent(trackingEvent);
    }

    private final boolean isNotEmpty(String text) {
        return !StringUtils.isEmpty(text);
    }

}
