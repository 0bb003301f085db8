/*
 * Holds storage-scan report settings: the shared sample rates and report cap, a task delay, a
 * repeat interval, reportPB, a low-space threshold, a top-N count and an optional file depth. The
 * mask constructor swaps in defaults for nine bits and passes the result to the nine-argument
 * constructor. The no-argument constructor uses 511, so every field takes its default and
 * fileDepth is left null. fileDepth is the only nullable field, so equals compares it with a
 * null-safe check and hashCode maps null to 0.
 */
package com.dalveren.hamster.base.apm.api.config;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.config.model.base.ReportConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StorageConfig implements ReportConfig {
   @SerializedName("reportSampleRate")
   private final long reportSampleRate;
   @SerializedName("reportDeviceSampleRate")
   private final long reportDeviceSampleRate;
   @SerializedName("reportMaxTimes")
   private final long reportMaxTimes;
   @SerializedName("taskDelayTime")
   private final long taskDelayTime;
   @SerializedName("repeatInterval")
   private final long repeatInterval;
   @SerializedName("reportPB")
   private boolean reportPB;
   @SerializedName("lowStorageSpaceMB")
   private final long lowStorageSpaceMB;
   @SerializedName("calcTopN")
   private final long calcTopN;
   /**
    * A boxed Long, so it can hold null, which is also its default.
    */
   @SerializedName("fileDepth")
   private final Long fileDepth;

   // Uses the default value for every parameter whose bit is set in mask.
   public StorageConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, long taskDelayTime, long repeatInterval, boolean reportPB, long lowStorageSpaceMB, long calcTopN, Long fileDepth, int mask, DefaultConstructorMarker marker) {
      // Example: mask 256 alone keeps all eight primitive arguments and forces fileDepth to null
      // even if a value was passed. Mask 24 (8 + 16) replaces only taskDelayTime with 10000 and
      // repeatInterval with 43200000.
      this((mask & 1) != 0 ? 1000L : reportSampleRate,
              (mask & 2) != 0 ? 1000L : reportDeviceSampleRate,
              (mask & 4) != 0 ? 100L : reportMaxTimes,
              (mask & 8) != 0 ? 10000L : taskDelayTime,
              (mask & 16) != 0 ? 43200000L : repeatInterval,
              (mask & 32) != 0 ? true : reportPB,
              (mask & 64) != 0 ? 300L : lowStorageSpaceMB,
              (mask & 128) != 0 ? 5L : calcTopN,
              (mask & 256) != 0 ? null : fileDepth);
   }

   public StorageConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, long taskDelayTime, long repeatInterval, boolean reportPB, long lowStorageSpaceMB, long calcTopN, Long fileDepth) {
      this.reportSampleRate = reportSampleRate;
      this.reportDeviceSampleRate = reportDeviceSampleRate;
      this.reportMaxTimes = reportMaxTimes;
      this.taskDelayTime = taskDelayTime;
      this.repeatInterval = repeatInterval;
      this.reportPB = reportPB;
      this.lowStorageSpaceMB = lowStorageSpaceMB;
      this.calcTopN = calcTopN;
      this.fileDepth = fileDepth;
   }

   public StorageConfig() {
      // 511 is all nine bits, giving 1000, 1000, 100, 10000, 43200000, true, 300, 5 and null.
      this(0L, 0L, 0L, 0L, 0L, false, 0L, 0L, null, 511, null);
   }

   @Override
   public long getReportSampleRate() {
      return this.reportSampleRate;
   }

   @Override
   public long getReportDeviceSampleRate() {
      return this.reportDeviceSampleRate;
   }

   @Override
   public long getReportMaxTimes() {
      return this.reportMaxTimes;
   }

   public long getTaskDelayTime() {
      return this.taskDelayTime;
   }

   public long getRepeatInterval() {
      return this.repeatInterval;
   }

   @Override
   public boolean getReportPB() {
      return this.reportPB;
   }

   public final long getLowStorageSpaceMB() {
      return this.lowStorageSpaceMB;
   }

   public final long getCalcTopN() {
      return this.calcTopN;
   }

   public final Long getFileDepth() {
      return this.fileDepth;
   }

   @Override
   public boolean equals(Object obj) {
      if (this != obj) {
         if (obj instanceof StorageConfig) {
            StorageConfig other = (StorageConfig)obj;
            // Intrinsics.areEqual treats two nulls as equal and otherwise uses Long.equals, so a
            // null depth never matches a non-null one.
            if (this.getReportSampleRate() != other.getReportSampleRate() || this.getReportDeviceSampleRate() != other.getReportDeviceSampleRate() || this.getReportMaxTimes() != other.getReportMaxTimes() || this.getTaskDelayTime() != other.getTaskDelayTime() || this.getRepeatInterval() != other.getRepeatInterval() || this.getReportPB() != other.getReportPB() || this.lowStorageSpaceMB != other.lowStorageSpaceMB || this.calcTopN != other.calcTopN || !Intrinsics.areEqual(this.fileDepth, other.fileDepth)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Five long hashes fold with 31 before the boolean term. Long.hashCode is the XOR of the
      // high and low 32 bits, so for non-negative values below 2^32 it equals the value itself.
      int result = ((((Long.valueOf(this.getReportSampleRate()).hashCode() * 31 + Long.valueOf(this.getReportDeviceSampleRate()).hashCode()) * 31 + Long.valueOf(this.getReportMaxTimes()).hashCode()) * 31 + Long.valueOf(this.getTaskDelayTime()).hashCode()) * 31 + Long.valueOf(this.getRepeatInterval()).hashCode()) * 31;
      result = (((result + (this.getReportPB() ? 1 : 0)) * 31 + Long.valueOf(this.lowStorageSpaceMB).hashCode()) * 31 + Long.valueOf(this.calcTopN).hashCode()) * 31;
      Long depth = this.fileDepth;
      int depthHash;
      // A null depth contributes 0, which agrees with the null-equals-null rule in equals, so two
      // default instances hash alike.
      if (depth != null) {
         depthHash = depth.hashCode();
      } else {
         depthHash = 0;
      }

      return result + depthHash;
   }

   @Override
   public String toString() {
      // When fileDepth is null, string concatenation prints it as null, so this never throws on
      // the default instance.
      return "StorageConfig(reportTimeSampleRate=" + this.getReportSampleRate() + ", reportDeviceSampleRate=" + this.getReportDeviceSampleRate() + ", reportMaxTimes=" + this.getReportMaxTimes() + ", taskDelayTime=" + this.getTaskDelayTime() + ", repeatInterval=" + this.getRepeatInterval() + ", reportPB=" + this.getReportPB() + ", lowStorageSpaceMB=" + this.lowStorageSpaceMB + ", collectTopN=" + this.calcTopN + ", fileDepth=" + this.fileDepth + ")";
   }
}
