/*
 * In-process dumper that calls Debug.dumpHprofData through dumpDirect and always reports itself
 * supported. It does not call canDump, so only the memory config's standard-dump flag gates it.
 */
package com.dalveren.hamster.memorydump.dumper;

import com.dalveren.hamster.base.apm.api.dump.DumpProvider;
import com.dalveren.hamster.base.HamsterApm;

public final class DirectJvmHeapDumper extends BasicHeapDumper implements DumpProvider {
  public static final DirectJvmHeapDumper instance = new DirectJvmHeapDumper();
  private static final boolean supported = true;

  @Override
  public DumpProvider.DumpResult dumpHeap(String dumpFilePath) {
    if (HamsterApm.getConfig().getMemory().getEnableStandardDump()) {
      boolean result = this.dumpDirect(dumpFilePath);
      String resultPath;
      // The result path echoes the input, with null turned into an empty string; success is
      // dumpDirect's own result.
      if (dumpFilePath != null) {
        resultPath = dumpFilePath;
      } else {
        resultPath = "";
      }

      return new DumpProvider.DumpResult(result, resultPath);
    } else {
      return new DumpProvider.DumpResult(false, "");
    }
  }

  public boolean isSupported() {
    return supported;
  }

  private DirectJvmHeapDumper() {}
}
