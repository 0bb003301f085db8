package com.dalveren.hamster.storage;

import com.dalveren.android.spear.SpearServiceLoader;
import com.dalveren.hamster.base.apm.api.observer.ListenerBroadcaster;
import com.dalveren.hamster.base.apm.api.debug.DebugViewApi;
import com.dalveren.hamster.base.apm.api.module.HamsterModule;
import com.dalveren.hamster.base.apm.api.module.ModuleWithConfig;
import com.dalveren.hamster.base.apm.api.storage.StorageMonitor;

import java.util.List;

import kotlin.Unit;

/**
 * Storage module that is also its own StorageMonitor, broadcasting to listeners through a single
 * subject.
 */
public final class StorageModule implements HamsterModule, StorageMonitor {
    private final ListenerBroadcaster<Unit> subject = new ListenerBroadcaster<>();

    @Override
    public List<ModuleWithConfig> getChildren() {
        return HamsterModule.DefaultImpls.getChildrenDefault(this);
    }

    @Override
    public ModuleWithConfig getModule() {
        // Builds a fresh info object on each call.
        return new StorageModuleInfo();
    }

    /**
     * Registers the debug report entry, so the debug view service must be loaded before this runs
     * or it throws.
     */
    @Override
    public void release() {
        DebugViewApi debugViewApi = SpearServiceLoader.getService(DebugViewApi.class);
        if (debugViewApi == null) {
            throw new RuntimeException("get " + DebugViewApi.class.getName()
                    + " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        debugViewApi.registerItems(StorageModule$ReportItems.INSTANCE);
    }

    @Override
    public ListenerBroadcaster<Unit> getSubject() {
        return this.subject;
    }
}
