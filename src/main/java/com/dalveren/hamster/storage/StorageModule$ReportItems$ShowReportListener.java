package com.dalveren.hamster.storage;

import android.content.Context;
import android.view.View;

import com.dalveren.android.spear.SpearServiceLoader;
import com.dalveren.hamster.base.apm.api.debug.DebugViewApi;
import com.dalveren.hamster.base.apm.api.storage.StorageInfo;
import com.dalveren.hamster.base.HamsterApm;
import com.dalveren.hamster.base.json.JsonKt;

import kotlin.collections.CollectionsKt;

/**
 * Shows the first stored StorageInfo as printed JSON in the debug view; stateless, so one shared
 * instance serves.
 */
final class StorageModule$ReportItems$ShowReportListener implements View.OnClickListener {
    public static final StorageModule$ReportItems$ShowReportListener INSTANCE = new StorageModule$ReportItems$ShowReportListener();

    StorageModule$ReportItems$ShowReportListener() {
    }

    @Override
    public final void onClick(View view) {
        // Only the first value of the task's items is shown; with no items this is null and the
        // click does nothing.
        StorageInfo storageInfo = (StorageInfo) CollectionsKt.firstOrNull(StorageTask.StorageThrottle.getInfoCache().getItems().values());
        if (storageInfo != null) {
            // The service is looked up on each click, and a missing service throws instead of
            // being skipped.
            DebugViewApi debugViewApi = SpearServiceLoader.getService(DebugViewApi.class);
            if (debugViewApi == null) {
                throw new RuntimeException("get " + DebugViewApi.class.getName()
                        + " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
            }
            Context context = HamsterApm.getContext();
            String json = JsonKt.toPrintJson(storageInfo);
            debugViewApi.show(context, json);
        }
    }
}
