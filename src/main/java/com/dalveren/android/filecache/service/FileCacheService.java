/*
 * Registry of file caches keyed by string, usable only after init has stored the application
 * context, the IO dispatcher and the debug flag. getCache looks up or creates a CacheEntry in a
 * lazily built concurrent map and calls onFetch on it each time, and cleanAll calls clean on every
 * registered entry. Both throw until init has run, and a second init only logs and keeps the first
 * values.
 */
package com.dalveren.android.filecache.service;

import android.content.Context;

import com.dalveren.android.filecache.service.clean.CleanPolicies;
import com.dalveren.android.filecache.service.clean.CleanTrigger;
import com.dalveren.android.filecache.service.log.FileCacheLogger;
import com.dalveren.android.filecache.service.path.PathProvider;
import com.dalveren.android.filecache.service.path.PathProviders;
import com.dalveren.hamster.log.HamsterLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FileCacheService {
    public static final FileCacheService INSTANCE = new FileCacheService();

    /**
     * Written last in init, so a thread that reads it as true also sees the values init stored
     * before it.
     */
    private static volatile boolean initialized;
    /**
     * Built by CacheMapFactory on first use; LazyKt.lazy without a mode synchronizes that first
     * creation.
     */
    private static final Lazy lazyCacheMap = LazyKt.lazy((Function0) CacheMapFactory.INSTANCE);
    private static volatile boolean debugMode;

    public static Context appContext;
    public static CoroutineDispatcher ioDispatcher;

    /**
     * Throws Kotlin's UninitializedPropertyAccessException when init has not set the context.
     */
    public final Context getAppContext() {
        Context context = appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
        }
        return context;
    }

    /**
     * Same contract as getAppContext, for the dispatcher.
     */
    public final CoroutineDispatcher getIoDispatcher() {
        CoroutineDispatcher dispatcher = ioDispatcher;
        if (dispatcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ioDispatcher");
        }
        return dispatcher;
    }

    public final boolean isDebugMode() {
        return debugMode;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    private FileCacheService() {
    }

    public final void init(Context appContext, CoroutineDispatcher ioDispatcher, boolean debugMode) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        // Repeat calls keep the first context, dispatcher and debug flag; only the calling
        // thread's name and the time are logged.
        if (initialized) {
            FileCacheLogger logger = FileCacheLogger.INSTANCE;
            Thread currentThread = Thread.currentThread();
            Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
            logger.debug("FileCacheService", "Init multiple times by " + currentThread.getName() + " at " + System.currentTimeMillis());
            return;
        }
        FileCacheService.debugMode = debugMode;
        FileCacheService.appContext = appContext;
        FileCacheService.ioDispatcher = ioDispatcher;
        initialized = true;
    }

    public final void setLogger(HamsterLogger logger) {
        Intrinsics.checkNotNullParameter(logger, "logger");
        FileCacheLogger.INSTANCE.setLogger(logger);
    }

    /**
     * Default-argument entry: bit 2 drops external to false, bit 4 uses the default path provider, bit
     * 8 the max-size clean trigger. Example: mask 12 keeps external and replaces the other two.
     */
    public static FileCache getCache$default(FileCacheService fileCacheService, String key, boolean external, PathProvider pathProvider, CleanTrigger cleanTrigger, int mask, Object marker) {
        if ((mask & 2) != 0) {
            external = false;
        }
        if ((mask & 4) != 0) {
            pathProvider = PathProviders.INSTANCE.getDefault();
        }
        if ((mask & 8) != 0) {
            cleanTrigger = CleanPolicies.getMaxSizeTrigger();
        }
        return fileCacheService.getCache(key, external, pathProvider, cleanTrigger);
    }

    public final FileCache getCache(String key, boolean external, PathProvider pathProvider, CleanTrigger cleanTrigger) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(pathProvider, "pathProvider");
        Intrinsics.checkNotNullParameter(cleanTrigger, "cleanStrategy");
        checkInitialized();
        ConcurrentMap cacheMap = getCacheMap();
        // Get-then-putIfAbsent: if two threads race on a new key, both build an entry but only the
        // first stored one is kept and returned to both. For an existing key the external,
        // pathProvider and cleanTrigger arguments are ignored, and onFetch runs on every call
        // either way.
        Object entry = cacheMap.get(key);
        if (entry == null) {
            entry = new CacheEntry(key, external, pathProvider, cleanTrigger);
            Object putIfAbsent = cacheMap.putIfAbsent(key, entry);
            if (putIfAbsent != null) {
                entry = putIfAbsent;
            }
        }
        ((CacheEntry) entry).onFetch();
        Intrinsics.checkNotNullExpressionValue(entry, "cache.getOrPut(key) { Ca\u2026   .also { it.onFetch() }");
        return (FileCache) entry;
    }

    public final void cleanAll() {
        checkInitialized();
        // ConcurrentHashMap iteration does not throw when entries are added during the loop; such
        // entries may or may not be cleaned.
        for (Map.Entry entry : getCacheMap().entrySet()) {
            ((CacheEntry) entry.getValue()).clean();
        }
    }

    /**
     * Throws a plain RuntimeException, so getCache and cleanAll fail before touching the map if
     * init was skipped.
     */
    private final void checkInitialized() {
        if (!initialized) {
            throw new RuntimeException("Please init FileCacheService first!");
        }
    }

    private final ConcurrentHashMap<String, CacheEntry> getCacheMap() {
        return (ConcurrentHashMap) lazyCacheMap.getValue();
    }
}
