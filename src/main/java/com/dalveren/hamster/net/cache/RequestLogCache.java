/*
 * Appends a JSON record of each failed network request to a per-day log file, keeping one file
 * cache per task name. cacheRequest asks ResponseValidator.isSucceed about the request's metrics
 * and returns early on success. Otherwise it resolves the day file through getCacheFile and hands
 * a RequestLogWriter to safelyWrite, which supplies the writer. getCacheFile creates each module's
 * FileCache on first use and keeps it in a static map.
 */
package com.dalveren.hamster.net.cache;

import com.dalveren.android.filecache.service.FileCache;
import com.dalveren.android.filecache.service.FileCacheService;
import com.dalveren.android.filecache.service.clean.CacheCleaner;
import com.dalveren.android.filecache.service.clean.TriggerType;
import com.dalveren.android.filecache.service.file.CacheFilesKt;
import com.dalveren.android.filecache.service.file.FileExtensionsKt;
import com.dalveren.hamster.base.apm.api.network2.RequestMetrics;
import com.dalveren.hamster.net.process.RequestProcess;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RequestLogCache {
    /**
     * Sole instance, since the constructor is private, so the synchronized getCacheFile always
     * locks on this object.
     */
    public static final RequestLogCache instance = new RequestLogCache();

    // one file cache per module, created on first use
    private static final HashMap<String, FileCache> serviceCache = new HashMap<>();

    private RequestLogCache() {

    }

    private final FileCache createCacheService(String module) {

        // Each module gets its own directory, "HamsterNet/" plus the module name, with cleaning
        // attached through a count-based trigger on fetch; the $default variants fill the
        // arguments not passed here.
        FileCache serviceCache = FileCacheService.getCache$default(FileCacheService.INSTANCE,
                "HamsterNet/" + module,
                true,
                null,
                CacheCleaner.createTriggerByCount$default(CacheCleaner.INSTANCE, TriggerType.FETCH, 3, false, 4, null),
                4, null);
        return serviceCache;
    }


    /**
     * The map is a plain HashMap guarded by this method's lock, so concurrent first calls for the
     * same module share a single cache.
     */
    private final synchronized File getCacheFile(String module) {
        Map<String, FileCache> map = serviceCache;
        FileCache serviceCache = map.get(module);
        if (serviceCache == null) {
            serviceCache = RequestLogCache.instance.createCacheService(module);
            map.put(module,serviceCache);
        }
        // Gives today's file with the "HamsterNet-" prefix, so all failures of one module on one
        // day are appended to the same file.
        return CacheFilesKt.obtainTodayFile$default(serviceCache,"HamsterNet-",null,2, null);
    }


    public final void cacheRequest(RequestProcess process) {
        Intrinsics.checkNotNullParameter(process, "process");

        // only failed requests are written to the log
        final RequestMetrics metrics = process.getMetrics();
        if (ResponseValidator.isSucceed(metrics)) {
           return;
        }

        // The task name is the module key, so requests of different tasks are logged to separate
        // caches.
        File inputFile = getCacheFile(metrics.getTaskName());
        // safelyWrite calls the writer function with a BufferedWriter, which
        // RequestLogWriter.invoke casts back.
        FileExtensionsKt.safelyWrite(inputFile, (Function1) ((RequestLogWriter) (new RequestLogWriter(process))));

    }
}
