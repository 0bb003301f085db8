/*
 * Pre-dump checks used by BasicHeapDumper. Free space on the external storage volume must exceed
 * the heap the Java runtime currently holds, and VersionPolicy must allow the dump.
 */
package com.dalveren.hamster.memorydump;

import android.os.Environment;
import android.os.StatFs;

import com.dalveren.hamster.base.system.VersionPolicy;

import java.io.File;

public final class DumpGuard {
  public static final DumpGuard instance = new DumpGuard();

  private DumpGuard() {}

  public final boolean isEnoughSpace() {
    // Compares bytes with bytes: free KB times 1024 against Runtime.totalMemory(); e.g. 200000 KB
    // free is 204800000 bytes, which is enough for a 150 MB heap.
    return this.getAvailableDiskKb() * (long) 1024 > Runtime.getRuntime().totalMemory();
  }

  public final boolean isDumpPermitted() {
    return VersionPolicy.isNetPermitted();
  }

  private final long getAvailableDiskKb() {
    try {
      File externalStorageDirectory = Environment.getExternalStorageDirectory();
      String path = externalStorageDirectory.getPath();
      StatFs fs = new StatFs(path);
      long blockSize = (long) fs.getBlockSize();
      long availableBlocks = (long) fs.getAvailableBlocks();
      return availableBlocks * blockSize / (long) 1024;
    } catch (Exception e) {
      return 0L;
    }
  }
}
