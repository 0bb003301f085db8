package com.dalveren.hamster.base.apm.api.debug;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * The debug view the modules publish into: entries and menu items are asked for when the view is
 * built, suppliers and reports give one line of text each.
 */
public interface DebugViewApi {
    void registerItems(Function0<? extends List<DebugItem>> items);

    void registerMenuItems(Function0<? extends List<DebugItem>> menuItems);

    /** Adds or replaces the line shown under key. */
    void addSupplier(String key, Function0<String> supplier);

    /** Records one message for the module name. */
    void report(String name, Function0<String> message);

    void show(Context context, String content);

    void showHttpHistory(Context context);

    void showHttpError(Context context);
}
