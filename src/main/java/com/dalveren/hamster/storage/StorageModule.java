/*
 * Plugs storage monitoring into the module framework: getModule hands back a StorageModuleInfo
 * config, and release registers a debug menu entry. The entry is a function object whose click
 * listener takes one StorageInfo from StorageTask's throttle cache, prints it as JSON and shows it
 * in the debug view. Both registration and click look up DebugViewApi from the service loader and
 * throw if it is absent, so that service must be deployed before either runs.
 */
package com.dalveren.hamster.storage;

import android.content.Context;
import android.view.View;

import com.dalveren.android.spear.SpearServiceLoader;
import com.dalveren.hamster.base.apm.api.observer.ListenerBroadcaster;
import com.dalveren.hamster.base.apm.api.debug.DebugItem;
import com.dalveren.hamster.base.apm.api.debug.DebugViewApi;
import com.dalveren.hamster.base.apm.api.module.HamsterModule;
import com.dalveren.hamster.base.apm.api.module.ModuleWithConfig;
import com.dalveren.hamster.base.apm.api.storage.StorageInfo;
import com.dalveren.hamster.base.apm.api.storage.StorageMonitor;
import com.dalveren.hamster.base.HamsterApm;
import com.dalveren.hamster.base.json.JsonKt;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StorageModule implements HamsterModule, StorageMonitor {
    /**
     * Broadcaster returned by getSubject; its events carry no payload, only Unit.
     */
    private final ListenerBroadcaster<Unit> subject = new ListenerBroadcaster<>();

    @Override
    public List<ModuleWithConfig> getChildren() {
        return HamsterModule.DefaultImpls.getChildrenDefault(this);
    }

    @Override
    public ModuleWithConfig getModule() {
        // Builds a new config object on every call.
        return new StorageModuleInfo();
    }

    @Override
    public void release() {
        DebugViewApi debugViewApi = SpearServiceLoader.getService(DebugViewApi.class);
        if (debugViewApi == null) {
            throw new RuntimeException("get " + DebugViewApi.class.getName()
                    + " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        // Registers the singleton supplier, not a list, so the debug view can build the items when
        // it asks for them.
        debugViewApi.registerItems(ReportItems.INSTANCE);
    }

    @Override
    public ListenerBroadcaster<Unit> getSubject() {
        return this.subject;
    }

    /**
     * Zero-argument function object; invoke builds a new one-item list on each call.
     */
    static final class ReportItems extends Lambda implements Function0 {
        public static final ReportItems INSTANCE = new ReportItems();

        ReportItems() {
            super(0);
        }

        @Override
        public Object invoke() {
            return getItems();
        }

        public final List<DebugItem> getItems() {
            return CollectionsKt.listOf(new DebugItem[]{new DebugItem("show storage report", ShowReportListener.INSTANCE)});
        }

        static final class ShowReportListener implements View.OnClickListener {
            public static final ShowReportListener INSTANCE = new ShowReportListener();

            ShowReportListener() {
            }

            @Override
            public final void onClick(View view) {
                // Takes whichever cached StorageInfo the map's values yield first; with an empty
                // cache nothing is shown and no service lookup happens.
                StorageInfo storageInfo = (StorageInfo) CollectionsKt.firstOrNull(StorageTask.StorageThrottle.getInfoCache().getItems().values());
                if (storageInfo != null) {
                    DebugViewApi debugViewApi = SpearServiceLoader.getService(DebugViewApi.class);
                    if (debugViewApi == null) {
                        throw new RuntimeException("get " + DebugViewApi.class.getName()
                                + " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
                    }
                    Context context = HamsterApm.getContext();
                    // The report is turned into printable JSON text before it is handed to the
                    // debug view.
                    String json = JsonKt.toPrintJson(storageInfo);
                    debugViewApi.show(context, json);
                }
            }
        }
    }
}
