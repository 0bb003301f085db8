/*
 * Preferred dumper, supported only when the native library loaded and stripped dumping
 * initialised. After canDump passes, it derives a sibling file name and hands it to native code
 * through hprofName. It then dumps by fork when fork init succeeded, or in-process when the
 * standard-dump config flag is on.
 */
package com.dalveren.hamster.memorydump.dumper;

import com.dalveren.hamster.base.apm.api.dump.DumpProvider;
import com.dalveren.hamster.base.HamsterApm;
import com.dalveren.hamster.base.log.HamsterLog;

import java.io.File;

import kotlin.text.StringsKt;

public final class StripHeapDumper extends BasicHeapDumper implements DumpProvider {
  public static final StripHeapDumper instance = new StripHeapDumper();
  private static final boolean supported;

  public boolean isSupported() {
    return supported;
  }

  @Override
  public DumpProvider.DumpResult dumpHeap(String dumpFilePath) {
    HamsterLog.INSTANCE.debug("StripHeapDumper", "dump " + dumpFilePath);
    if (!this.canDump()) {
      return new DumpProvider.DumpResult(false, "");
    } else {
      String stripPath;
      if (dumpFilePath != null) {
        String fileName = (new File(dumpFilePath)).getName();
        // Same location, with "dump" in the file name turned into "dump_strip".
        stripPath = StringsKt.replace(dumpFilePath, fileName, StringsKt.replace(fileName, "dump", "dump_strip", false), false);
        this.hprofName(stripPath);
        if (BasicHeapDumper.Companion.isForkReady()) {
          boolean forkDumped = this.dumpWithFork(stripPath);
          return new DumpProvider.DumpResult(forkDumped, stripPath);
        } else {
          String resultPath;
          boolean dumped;
          if (HamsterApm.getConfig().getMemory().getEnableStandardDump()) {
            dumped = this.dumpDirect(stripPath);
            resultPath = stripPath;
          } else {
            // Without fork support and with standard dumps disabled, the result fails but still
            // names the strip path.
            dumped = false;
            resultPath = stripPath;
          }

          return new DumpProvider.DumpResult(dumped, resultPath);
        }
      } else {
        // A null path fails at once, without naming a file or dumping.
        return new DumpProvider.DumpResult(false, "");
      }
    }
  }

  private StripHeapDumper() {}

  static {
    supported =
        BasicHeapDumper.Companion.isNativeLoaded() && BasicHeapDumper.Companion.isStripReady();
  }
}
