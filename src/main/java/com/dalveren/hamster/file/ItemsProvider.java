/*
 * Supplies the debug menu entries for file info. Its single entry shows, as printed JSON, the
 * first file-list record held by the file task's collector.
 */
package com.dalveren.hamster.file;

import android.view.View;

import com.dalveren.android.spear.SpearServiceLoader;
import com.dalveren.hamster.base.HamsterApm;
import com.dalveren.hamster.base.apm.api.debug.DebugItem;
import com.dalveren.hamster.base.apm.api.debug.DebugViewApi;
import com.dalveren.hamster.base.apm.api.file.FileListInfo;
import com.dalveren.hamster.base.json.JsonKt;
import com.dalveren.hamster.base.spear.SpearHelper;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A zero-argument Kotlin function object. Calling it produces the item list, so it can be handed
 * to code that asks for a supplier of items.
 */
final class ItemsProvider extends Lambda implements Function0 {
    public static final ItemsProvider INSTANCE = new ItemsProvider();

    ItemsProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return getItems();
    }

    public final List<DebugItem> getItems() {
        return CollectionsKt.listOf(new DebugItem[]{new DebugItem("show file report", (View.OnClickListener) view -> {
            // Takes the first value of the collector's file-info map. Which record comes first
            // depends on that map's iteration order.
            FileListInfo item = (FileListInfo) CollectionsKt.firstOrNull((Iterable) FileModuleTask.Companion.getCollector().getFileInfos().values());
            // When the collector holds no records, the click does nothing.
            if (item != null) {
                SpearHelper spear = SpearHelper.INSTANCE;
                DebugViewApi debugView = SpearServiceLoader.getService(DebugViewApi.class);
                if (debugView != null) {
                    debugView.show(HamsterApm.getContext(), JsonKt.toPrintJson(item));
                    return;
                }
                // Reached only when a record exists but the debug view service cannot be obtained.
                throw new RuntimeException("get " + DebugViewApi.class.getName() + " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
            }
        })});
    }
}
