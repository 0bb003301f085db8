/*
 * Mutable record of one memory-leak finding, built on TaskRecord under the task name memory_leak.
 * It holds the leak type, a reference-chain text kept in stackTrace, retained byte and object
 * counts, and a leak ratio. All of these start empty or zero and are filled through setters after
 * construction.
 */
package com.dalveren.hamster.base.apm.api.leak;

import com.dalveren.hamster.base.apm.api.info.TaskRecord;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MemoryLeakInfo extends TaskRecord {

  /**
   * 泄漏类型
   */
  @NotNull
  private String leakType = "";

  /**
   * 引用链
   */
  @NotNull
  private String stackTrace = "";

  /**
   * 保留大小
   */
  private long retainedBytes;

  /**
   * 保留对象数量
   */
  private long retainedObjects;

  /**
   * 泄露占比
   */
  private double leakRatio;

  @NotNull
  private String note = "";

  public MemoryLeakInfo() {
    // Arguments after the name are passed through to TaskRecord as given.
    super("memory_leak",0,null,6,null);
  }

  @NotNull
  public final String getLeakType() {
    return leakType;
  }

  public final void setLeakType(@NotNull String leakType) {
    // Rejects null, so leakType and stackTrace are never null because they also start as empty
    // strings.
    Intrinsics.checkNotNullParameter(leakType, "<set-?>");
    this.leakType = leakType;
  }

  @NotNull
  public final String getStackTrace() {
    return stackTrace;
  }

  public final void setStackTrace(@NotNull String stackTrace) {
    Intrinsics.checkNotNullParameter(stackTrace, "<set-?>");
    this.stackTrace = stackTrace;
  }

  /**
   * Numeric setters store any value, including negatives, without checks.
   */
  public final void setRetainedBytes(long j) {
    retainedBytes = j;
  }

  public final long getRetainedBytes() {
    return retainedBytes;
  }

  public final void setRetainedObjects(long j) {
    retainedObjects = j;
  }

  public final double getLeakRatio() {
    return leakRatio;
  }

  public final long getRetainedObjects() {
    return retainedObjects;
  }

  public final void setLeakRatio(double leakRatio) {
    this.leakRatio = leakRatio;
  }


}
