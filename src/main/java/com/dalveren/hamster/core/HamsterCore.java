/*
 * Exposes the monitoring library's entry points through one shared instance. createConfigBuilder
 * initializes WorkflowManager with the Application and hands back a fresh builder, and
 * startMonitoring and deployModules forward to that same WorkflowManager. The remaining getters
 * read device parameters from HamsterApm or fetch registered services from SpearServiceLoader. The
 * service getters keep no state of their own: each call looks the service up again and fails fast
 * when the lookup returns nothing.
 */
package com.dalveren.hamster.core;

import android.app.Application;

import com.dalveren.android.spear.SpearServiceLoader;
import com.dalveren.hamster.base.HamsterApm;
import com.dalveren.hamster.base.apm.api.debug.DebugViewApi;
import com.dalveren.hamster.base.apm.api.device.DeviceInfo;
import com.dalveren.hamster.base.apm.api.network.NetworkHookFactory;
import com.dalveren.hamster.base.apm.api.storage.StorageMonitor;
import com.dalveren.hamster.base.reflect.ModuleGuard;
import com.dalveren.hamster.core.config.ConfigBuilder;
import com.dalveren.hamster.core.config.ConfigBuilderImpl;
import com.dalveren.hamster.core.workflow.WorkflowManager;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class HamsterCore {

    /**
     * The private constructor blocks other instances, so callers reach every method through
     * INSTANCE.
     */
    public static final HamsterCore INSTANCE = new HamsterCore();

    private HamsterCore() {
    }

    @NotNull
    public final ConfigBuilder createConfigBuilder(@NotNull Application application) {
        // Rejects a null Application before WorkflowManager sees it; the check throws immediately,
        // so no WorkflowManager init happens and no builder is created.
        Intrinsics.checkNotNullParameter(application, "app");
        WorkflowManager.INSTANCE.init(application);
        return new ConfigBuilderImpl();
    }

    public final void startMonitoring() {
        WorkflowManager.INSTANCE.start();
    }


    public final void deployModules() {
        WorkflowManager.INSTANCE.deploy();
    }

    @NotNull
    public final DeviceInfo getParams() {
        return HamsterApm.INSTANCE.getParams();
    }

    @NotNull
    public final DebugViewApi getDebugViewApi() {
        ModuleGuard moduleGuard = ModuleGuard.INSTANCE;
        // Looked up on every call rather than cached, so the result reflects whatever the loader
        // returns at call time.
        Object service = SpearServiceLoader.getService(DebugViewApi.class);
        // A null lookup becomes a RuntimeException naming the requested interface, so callers
        // never receive null from this getter; getOkHttpMonitor and getStorageMonitor follow the
        // same pattern with their own interfaces.
        if (service == null) {
            throw new RuntimeException(
                    "get " + DebugViewApi.class.getName() +
                            " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        return (DebugViewApi) service;
    }

    @NotNull
    public final NetworkHookFactory getOkHttpMonitor() {
        ModuleGuard moduleGuard = ModuleGuard.INSTANCE;
        Object service = SpearServiceLoader.getService(NetworkHookFactory.class);
        if (service == null) {
            throw new RuntimeException(
                    "get " + NetworkHookFactory.class.getName() +
                            " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        return (NetworkHookFactory) service;
    }

    @NotNull
    public final StorageMonitor getStorageMonitor() {
        ModuleGuard moduleGuard = ModuleGuard.INSTANCE;
        Object service = SpearServiceLoader.getService(StorageMonitor.class);
        if (service == null) {
            throw new RuntimeException(
                    "get " + StorageMonitor.class.getName() +
                            " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        return (StorageMonitor) service;
    }

}
