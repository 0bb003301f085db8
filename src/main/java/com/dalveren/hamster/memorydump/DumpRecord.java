/*
 * Plain holder for a dump outcome: whether it worked, the file path (empty by default) and a size.
 */
package com.dalveren.hamster.memorydump;

public final class DumpRecord {
  public boolean success;
  public String path = "";
  public long size;
}
