package com.dalveren.hamster.base.preview;

import android.content.Context;

import com.dalveren.hamster.base.apm.api.debug.DebugItem;
import com.dalveren.hamster.base.apm.api.debug.DebugViewApi;
import com.dalveren.hamster.base.log.HamsterLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

/**
 * Used when no debug UI is deployed: it keeps what the modules register and writes what would be
 * shown to the Hamster log instead of a screen.
 */
public final class DefaultDebugViewApi implements DebugViewApi {
    private final List<Function0<? extends List<DebugItem>>> itemProviders = new CopyOnWriteArrayList<>();
    private final List<Function0<? extends List<DebugItem>>> menuProviders = new CopyOnWriteArrayList<>();
    private final Map<String, Function0<String>> suppliers = new ConcurrentHashMap<>();

    @Override
    public void registerItems(Function0<? extends List<DebugItem>> items) {
        itemProviders.add(items);
    }

    @Override
    public void registerMenuItems(Function0<? extends List<DebugItem>> menuItems) {
        menuProviders.add(menuItems);
    }

    @Override
    public void addSupplier(String key, Function0<String> supplier) {
        suppliers.put(key, supplier);
    }

    @Override
    public void report(String name, Function0<String> message) {
        HamsterLog.INSTANCE.info("DebugView", "[" + name + "] " + message.invoke());
    }

    @Override
    public void show(Context context, String content) {
        HamsterLog.INSTANCE.info("DebugView", content);
    }

    /**
     * Without a screen, the http menu entries and the supplied lines are listed in the log.
     */
    @Override
    public void showHttpHistory(Context context) {
        showOverview("http history");
    }

    @Override
    public void showHttpError(Context context) {
        showOverview("http error");
    }

    private void showOverview(String title) {
        StringBuilder sb = new StringBuilder(title).append(": no debug view deployed;");
        for (Function0<? extends List<DebugItem>> provider : menuProviders) {
            for (DebugItem item : provider.invoke()) {
                sb.append(" menu[").append(item.getTitle()).append(']');
            }
        }
        for (Function0<? extends List<DebugItem>> provider : itemProviders) {
            for (DebugItem item : provider.invoke()) {
                sb.append(" item[").append(item.getTitle()).append(']');
            }
        }
        for (Map.Entry<String, Function0<String>> entry : suppliers.entrySet()) {
            sb.append(' ').append(entry.getKey()).append('=').append(entry.getValue().invoke());
        }
        HamsterLog.INSTANCE.info("DebugView", sb.toString());
    }
}
