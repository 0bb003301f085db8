package com.dalveren.hamster.storage;

import com.dalveren.hamster.base.apm.api.debug.DebugItem;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplier of debug view items, held as one shared instance and passed to registerItems.
 */
final class StorageModule$ReportItems extends Lambda implements Function0 {
    public static final StorageModule$ReportItems INSTANCE = new StorageModule$ReportItems();

    StorageModule$ReportItems() {
        super(0);
    }

    @Override
    public Object invoke() {
        return getItems();
    }

    public final List<DebugItem> getItems() {
        // A single entry whose click shows the storage report.
        return CollectionsKt.listOf(new DebugItem[]{new DebugItem("show storage report", StorageModule$ReportItems$ShowReportListener.INSTANCE)});
    }
}
