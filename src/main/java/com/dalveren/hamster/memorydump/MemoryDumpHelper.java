/*
 * Writes a heap dump into a file cache named "hprof" and returns the dump's path on success. The
 * dumper and the cache are each created lazily on first use. The dumper comes from
 * HeapDumperSelector, and the cache gets a count-based cleanup trigger and an existing directory.
 * dumpHprof holds the class lock for the whole dump, so only one dump runs at a time in the
 * process.
 */
package com.dalveren.hamster.memorydump;

import com.dalveren.android.filecache.service.FileCache;
import com.dalveren.android.filecache.service.FileCacheService;
import com.dalveren.android.filecache.service.clean.CacheCleaner;
import com.dalveren.android.filecache.service.clean.TriggerType;
import com.dalveren.android.filecache.service.file.CacheFilesKt;
import com.dalveren.android.filecache.service.file.FileExtensionsKt;
import com.dalveren.hamster.base.apm.api.dump.DumpProvider;
import com.dalveren.hamster.base.extension.FastLazyKt;
import com.dalveren.hamster.base.log.HamsterLog;
import com.dalveren.hamster.memorydump.dumper.HeapDumperSelector;

import java.io.File;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MemoryDumpHelper {
  public static final MemoryDumpHelper instance = new MemoryDumpHelper();
  private static final Lazy heapDumperLazy;
  private static final Lazy fileCacheLazy;

  private MemoryDumpHelper() {}

  public final String dumpHprof(String tag) {
    String path = null;
    synchronized (MemoryDumpHelper.class) {
      HamsterLog.INSTANCE.info("MemoryDumpHelper", "ReportLog dumpHprof: " + tag);
      // The target file comes from the cache from the names "dump" and "hprof"; StripHeapDumper
      // rewrites "dump" in this file name to "dump_strip".
      File dumpFile =
          CacheFilesKt.findFile$default(instance.getFileCache(), "dump", "hprof", false, 4, null);
      DumpProvider.DumpResult dumpResult;
      try {
        long start = System.currentTimeMillis();
        DumpProvider dumper = this.getHeapDumper();
        // No supported dumper or a null result both become a failed DumpResult, which leaves path
        // null.
        DumpProvider.DumpResult result =
            dumper != null ? dumper.dumpHeap(dumpFile.getAbsolutePath()) : null;
        if (result == null) {
          dumpResult = new DumpProvider.DumpResult(false, "");
        } else {
          dumpResult = result;
        }

        HamsterLog.INSTANCE.info(
            "MemoryDumpHelper", "dump used " + (System.currentTimeMillis() - start) + " ms");
        if (dumpResult.getSuccess()) {
          // The path the dumper reports is used, not dumpFile, because the strip dumper writes to
          // a different file.
          path = dumpResult.getDumpFilePath();
        }
      } catch (Throwable e) {
        // Throwables from the dumper are logged and end as a null return rather than escaping to
        // the caller.
        HamsterLog.INSTANCE.logThrowable("MemoryDumpHelper", e);
      }

      return path;
    }
  }

  private final DumpProvider getHeapDumper() {
    return (DumpProvider) heapDumperLazy.getValue();
  }

  public final FileCache getFileCache() {
    return (FileCache) fileCacheLazy.getValue();
  }

  static {
    // fastLazy defers the dumper classes' initialization, which loads the native library, and the
    // cache setup until a dump is first requested.
    heapDumperLazy = FastLazyKt.fastLazy(HeapDumperFactory.instance);
    fileCacheLazy = FastLazyKt.fastLazy(FileCacheFactory.instance);
  }

  static final class HeapDumperFactory extends Lambda implements Function0 {
    public static final HeapDumperFactory instance;

    HeapDumperFactory() {
      super(0);
    }

    public final DumpProvider createHeapDumper() {
      return HeapDumperSelector.instance.select();
    }

    @Override
    public Object invoke() {
      return this.createHeapDumper();
    }

    static {
      HeapDumperFactory factory = new HeapDumperFactory();
      instance = factory;
    }
  }

  static final class FileCacheFactory extends Lambda implements Function0 {
    public static final FileCacheFactory instance;

    FileCacheFactory() {
      super(0);
    }

    public final FileCache createFileCache() {
      // The "hprof" cache gets a cleanup trigger of type FETCH built with the count 5.
      FileCache fileCache =
          FileCacheService.getCache$default(
              FileCacheService.INSTANCE,
              "hprof",
              true,
              null,
              CacheCleaner.createTriggerByCount$default(
                  CacheCleaner.INSTANCE, TriggerType.FETCH, 5, false, 4, null),
              4,
              null);
      // The directory is created up front so a dump can be written into it.
      FileExtensionsKt.ensureDirExist(fileCache.getCacheDir());
      return fileCache;
    }

    @Override
    public Object invoke() {
      return this.createFileCache();
    }

    static {
      instance = new FileCacheFactory();
    }
  }
}
