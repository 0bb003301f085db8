package com.dalveren.hamster.base.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last record of each kind a task collected, for the debug view.
 */
public final class InfoCache<T> {
    private final ConcurrentHashMap<String, T> items = new ConcurrentHashMap<>();

    /** Replaces the earlier record under the same key. */
    public final void put(String key, T item) {
        items.put(key, item);
    }

    public final Map<String, T> getItems() {
        return items;
    }
}
