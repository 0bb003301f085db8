/*
 * Supplies FileCacheService's lazy cache map as a Kotlin Function0: invoke delegates to
 * createCacheMap, which builds a new empty ConcurrentHashMap from key to CacheEntry on every call.
 */
package com.dalveren.android.filecache.service;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates the map that backs the lazily initialised cache registry.
final class CacheMapFactory extends Lambda implements Function0 {
    public static final CacheMapFactory INSTANCE = new CacheMapFactory();

    CacheMapFactory() {
        // Arity 0 matches the Function0 interface that invoke implements.
        super(0);
    }

    @Override
    public final Object invoke() {
        return createCacheMap();
    }

    public final ConcurrentHashMap<String, CacheEntry> createCacheMap() {
        return new ConcurrentHashMap<>();
    }
}
