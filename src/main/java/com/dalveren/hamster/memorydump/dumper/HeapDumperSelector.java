/*
 * Picks the dumper for MemoryDumpHelper, preferring stripped dumps, then fork dumps, then
 * in-process dumps. DirectJvmHeapDumper always reports support, so the null branch is not reached,
 * and touching each singleton here starts its class initialization.
 */
package com.dalveren.hamster.memorydump.dumper;

import com.dalveren.hamster.base.apm.api.dump.DumpProvider;

public final class HeapDumperSelector {
  public static final HeapDumperSelector instance = new HeapDumperSelector();

  private HeapDumperSelector() {}

  public final DumpProvider select() {
    return StripHeapDumper.instance.isSupported()
        ? (DumpProvider) StripHeapDumper.instance
        : (ForkJvmHeapDumper.instance.isSupported()
            ? (DumpProvider) ForkJvmHeapDumper.instance
            : (DirectJvmHeapDumper.instance.isSupported()
                ? (DumpProvider) DirectJvmHeapDumper.instance
                : null));
  }
}
