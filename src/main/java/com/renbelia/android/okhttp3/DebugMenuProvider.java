/*
 * Supplies the debug menu's HTTP entries as a Kotlin no-argument function. OkHttpModule.release
 * registers it with DebugViewApi, and invoke returns two items wired to the history and error
 * click listeners.
 */
package com.renbelia.android.okhttp3;

import com.dalveren.hamster.base.apm.api.debug.DebugItem;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DebugMenuProvider extends Lambda implements Function0 {
    public static final DebugMenuProvider INSTANCE = new DebugMenuProvider();

    public final List<DebugItem> getMenuItems() {
        return CollectionsKt.listOf(new DebugItem[]{
            new DebugItem("show http history", HistoryClickListener.INSTANCE),
            new DebugItem("show http error", ErrorClickListener.INSTANCE)
        });
    }

    DebugMenuProvider() {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
    }

    @Override
    public Object invoke() {
        return this.getMenuItems();
    }
}
