/*
 * Dumper that writes the hprof from a forked child through dumpWithFork once canDump passes. Its
 * support flag is fixed at class initialization: building the singleton first runs the base
 * constructor, which may load the library, and the static block then reads the native and fork
 * flags.
 */
package com.dalveren.hamster.memorydump.dumper;

import com.dalveren.hamster.base.apm.api.dump.DumpProvider;
import com.dalveren.hamster.base.log.HamsterLog;

public final class ForkJvmHeapDumper extends BasicHeapDumper implements DumpProvider {
  public static final ForkJvmHeapDumper instance = new ForkJvmHeapDumper();
  private static boolean forkSupported;

  @Override
  public DumpProvider.DumpResult dumpHeap(String dumpFilePath) {
    HamsterLog.INSTANCE.debug("ForkJvmHeapDumper", "dump " + dumpFilePath);
    if (!this.canDump()) {
      return new DumpProvider.DumpResult(false, "");
    } else {
      // The result path echoes the input, with null made empty; success is exactly what
      // dumpWithFork returned.
      boolean result = this.dumpWithFork(dumpFilePath);
      String resultPath;
      if (dumpFilePath != null) {
        resultPath = dumpFilePath;
      } else {
        resultPath = "";
      }

      return new DumpProvider.DumpResult(result, resultPath);
    }
  }

  private ForkJvmHeapDumper() {}

  public boolean isSupported() {
    return forkSupported;
  }

  static {
    forkSupported =
        BasicHeapDumper.Companion.isNativeLoaded() && BasicHeapDumper.Companion.isForkReady();
  }
}
