package com.dalveren.android.filecache.service;

import com.dalveren.android.filecache.service.clean.CleanTrigger;
import com.dalveren.android.filecache.service.clean.TriggerType;
import com.dalveren.android.filecache.service.file.PathExtensionsKt;
import com.dalveren.android.filecache.service.log.FileCacheLogger;
import com.dalveren.android.filecache.service.path.PathProvider;

import java.io.File;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * The cache FileCacheService keeps for one key: its directory comes from the path provider, and
 * its clean trigger runs on the service's io dispatcher.
 */
final class CacheEntry implements FileCache {
    private final String name;
    private final boolean external;
    private final PathProvider pathProvider;
    private final CleanTrigger cleanTrigger;

    CacheEntry(String name, boolean external, PathProvider pathProvider, CleanTrigger cleanTrigger) {
        this.name = name;
        this.external = external;
        this.pathProvider = pathProvider;
        this.cleanTrigger = cleanTrigger;
    }

    /**
     * The directory path, ending in a separator so file names can be appended to it.
     */
    @Override
    public String getKey() {
        return PathExtensionsKt.ensureSeparator(pathProvider.getPath(name, external));
    }

    @Override
    public File getCacheDir() {
        return new File(getKey());
    }

    /**
     * A FETCH trigger trims the directory each time the cache is handed out.
     */
    void onFetch() {
        if (cleanTrigger.getTriggerType() == TriggerType.FETCH) {
            final String key = getKey();
            runOnIo(new Runnable() {
                @Override
                public void run() {
                    cleanTrigger.trim(key, true, new LoggingContinuation("trim " + key));
                }
            });
        }
    }

    /**
     * Removes every file of this cache.
     */
    void clean() {
        final String key = getKey();
        runOnIo(new Runnable() {
            @Override
            public void run() {
                cleanTrigger.shrink(key, false, new LoggingContinuation("shrink " + key));
            }
        });
    }

    private static void runOnIo(Runnable block) {
        FileCacheService.INSTANCE.getIoDispatcher().dispatch(EmptyCoroutineContext.INSTANCE, block);
    }

    /**
     * Receives the end of a clean that suspended; a failure is only logged.
     */
    private static final class LoggingContinuation implements Continuation<Unit> {
        private final String what;

        LoggingContinuation(String what) {
            this.what = what;
        }

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            if (result instanceof Result.Failure) {
                FileCacheLogger.INSTANCE.error("CacheEntry", "[" + what + "] fail: " + ((Result.Failure) result).exception);
            }
        }
    }
}
