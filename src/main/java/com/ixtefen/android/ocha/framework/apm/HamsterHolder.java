package com.ixtefen.android.ocha.framework.apm;

import android.app.Application;
import android.os.Build;

import com.dalveren.hamster.base.apm.api.device.DeviceInfo;
import com.dalveren.hamster.base.apm.api.log.HamsterLogState;
import com.dalveren.hamster.base.apm.api.network.NetworkHook;
import com.dalveren.hamster.base.apm.api.network.NetworkHookFactory;
import com.dalveren.hamster.base.reflect.ModuleGuard;
import com.dalveren.hamster.core.HamsterCore;
import com.dalveren.hamster.report.DemReporter;
import com.dalveren.hamster.report.dem.config.DemConfig;
import com.ixtefen.android.ocha.framework.apm2.ApmTracker;
import com.ixtefen.android.ocha.framework.service.ServerUrls;

import java.util.Locale;

import okhttp3.OkHttpClient;

/**
 * Starts the APM for the app: its records go to the tracking collector (ApmTracker) and, for
 * crashes and leaks, to the app backend's APM route.
 */
public final class HamsterHolder {
    public static final HamsterHolder INSTANCE = new HamsterHolder();

    private final Params params = new Params();
    private volatile boolean started;

    private HamsterHolder() {
    }

    /** Only the first call starts the APM. */
    public synchronized void init(Application application, boolean debug) {
        if (started) {
            return;
        }
        DemConfig.INSTANCE.setBaseUrl(ServerUrls.EnvUrls.webUrl);
        HamsterCore.INSTANCE.createConfigBuilder(application)
                .setParams(params)
                .setEnabled(true)
                .setReporterBuilder(ApmTracker::new)
                .setReporterBuilder(DemReporter::new)
                .setLogState(debug ? HamsterLogState.DEBUG : HamsterLogState.WARN)
                .finish();
        HamsterCore.INSTANCE.deployModules();
        HamsterCore.INSTANCE.startMonitoring();
        started = true;
    }

    /**
     * The shop and device the app logged in as, carried by later reports: the device as device
     * id, the shop as trace id.
     */
    public void updateIds(long shopId, long deviceId) {
        params.setTraceId(String.valueOf(shopId));
        params.deviceId = String.valueOf(deviceId);
    }

    /**
     * Adds the APM's call listener and interceptor; a process where the APM did not start gets the
     * builder back unchanged.
     */
    public OkHttpClient.Builder attachInterceptors(OkHttpClient.Builder builder) {
        if (!ModuleGuard.INSTANCE.isModuleRegistered(NetworkHookFactory.class)) {
            return builder;
        }
        NetworkHook hook = HamsterCore.INSTANCE.getOkHttpMonitor().create(null, null);
        return builder.eventListenerFactory(hook.getEventListenerFactory())
                .addInterceptor(hook.getInterceptor());
    }

    static final class Params implements DeviceInfo {
        volatile String deviceId = "";
        private volatile String sessionId;
        private volatile String traceId;

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public String getAppVersion() {
            return null;
        }

        @Override
        public String getTraceId() {
            return traceId;
        }

        @Override
        public Long getTimestamp() {
            return System.currentTimeMillis();
        }

        @Override
        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public String getOsVersion() {
            return String.valueOf(Build.VERSION.SDK_INT);
        }

        @Override
        public String getDeviceModel() {
            return Build.MODEL;
        }

        @Override
        public String getNetworkType() {
            return null;
        }

        @Override
        public String getCountry() {
            return Locale.getDefault().getCountry();
        }
    }
}
