/*
 * Holds one mapping's start and end addresses as parsed from a maps line. Both stay zero until
 * set, and getTotalSize skips regions left at zero.
 */
package com.dalveren.hamster.memory.vm;

public final class VmRegion {
  private long start;
  private long end;

  public final long getStart() {
    return this.start;
  }

  public final void setStart(long start) {
    this.start = start;
  }

  public final long getEnd() {
    return this.end;
  }

  public final void setEnd(long end) {
    this.end = end;
  }
}
