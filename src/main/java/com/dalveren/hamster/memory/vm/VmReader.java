/*
 * Measures the process's mapped virtual memory by reading /proc/self/maps line by line through
 * SystemLoader. MapLineParser turns each line's address range into a VmRegion in a shared static
 * list, and getTotalSize sums the range widths. readRegions clears the list before each read, so
 * it holds only the latest read's regions. When any SystemChecks flag is set, nothing is read and
 * the total is zero.
 */
package com.dalveren.hamster.memory.vm;

import com.dalveren.hamster.base.log.HamsterLog;
import com.dalveren.hamster.base.system.LineListener;
import com.dalveren.hamster.base.system.SystemChecks;
import com.dalveren.hamster.base.system.SystemLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public final class VmReader {
  public static final VmReader instance = new VmReader();
  private static File mapsFile;
  /**
   * Filled by MapLineParser during readRegions and read straight afterwards by getTotalSize.
   */
  private static ArrayList<VmRegion> regions;

  private VmReader() {}

  public final long getTotalSize() {
    readRegions();
    long totalSize = 0L;
    Iterator<VmRegion> iterator = regions.iterator();

    while (iterator.hasNext()) {
      VmRegion region = iterator.next();
      // Regions with a zero bound or an end below the start are skipped; e.g.
      // 7f00000000-7f00001000 adds 0x1000 = 4096 bytes.
      if (region.getStart() > 0L && region.getEnd() > 0L && region.getEnd() >= region.getStart()) {
        totalSize += region.getEnd() - region.getStart();
      }
    }

    return totalSize;
  }

  // Share of a 4 GiB (32-bit) address space taken by the given or the current mapped size.
  public final double getAddressSpaceRatio(long totalUsedVm) {
    // A negative argument means no size is known yet, so the maps file is read now; e.g.
    // 1073741824 bytes gives 0.25.
    double totalSize =
        (double) (totalUsedVm < 0L ? this.getTotalSize() : totalUsedVm) / 4.294967296E9D;
    return totalSize;
  }

  private final void readRegions() {
    // Cleared first, so a skipped read reports zero rather than the previous total.
    regions.clear();
    if (!SystemChecks.INSTANCE.isBlocked()
        && !SystemChecks.INSTANCE.isSandboxed()
        && !SystemChecks.INSTANCE.isRestricted()) {
      HamsterLog.INSTANCE.info("VmReader", "begin to read vm");
      SystemLoader.INSTANCE.readLines(this.openMapsFile(), new MapLineParser());
    }
  }

  private final File openMapsFile() {
    mapsFile = new File("/proc/self/maps");
    return mapsFile;
  }

  static {
    regions = new ArrayList<>();
  }

  // Reads the "start-end" hex address range at the head of each maps line.
  public static final class MapLineParser implements LineListener {
    MapLineParser() {}

    @Override
    public void onLine(String line) {
      // Takes the text before the first space, e.g. "12c00000-12d00000", and then splits it on the
      // dash.
      String address = CollectionsKt.firstOrNull(StringsKt.split(line, new String[] {" "}, false, 0));
      List<String> bounds;
      if (address != null) {
        bounds = StringsKt.split(address, new String[] {"-"}, false, 0);
      } else {
        bounds = null;
      }

      // Lines whose first token does not split into exactly two parts are ignored; two parts that
      // are not valid hex longs make parseLong throw NumberFormatException.
      if (bounds != null && bounds.size() == 2) {
        VmRegion region = new VmRegion();
        region.setStart(Long.parseLong(bounds.get(0), CharsKt.checkRadix(16)));
        region.setEnd(Long.parseLong(bounds.get(1), CharsKt.checkRadix(16)));
        VmReader.regions.add(region);
      }
    }
  }
}
