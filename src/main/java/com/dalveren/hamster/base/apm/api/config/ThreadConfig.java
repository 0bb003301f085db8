/*
 * Holds thread report settings: the shared sample rates and report cap, an optimizeStackSize value
 * and the reportPB flag. The mask constructor maps five bits to five defaults and delegates to the
 * five-argument constructor, and the no-argument constructor uses mask 31. equals, hashCode and
 * toString cover the five fields in declaration order, with optimizeStackSize placed before
 * reportPB.
 */
package com.dalveren.hamster.base.apm.api.config;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.config.model.base.ReportConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ThreadConfig implements ReportConfig {
   @SerializedName("reportSampleRate")
   private final long reportSampleRate;
   @SerializedName("reportDeviceSampleRate")
   private final long reportDeviceSampleRate;
   @SerializedName("reportMaxTimes")
   private final long reportMaxTimes;
   /**
    * Its default, -524288, is negative, so code taking this value must not assume it is zero or
    * positive.
    */
   @SerializedName("optimizeStackSize")
   private final long optimizeStackSize;
   @SerializedName("reportPB")
   private boolean reportPB;

   // Uses the default value for every parameter whose bit is set in mask.
   public ThreadConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, long optimizeStackSize, boolean reportPB, int mask, DefaultConstructorMarker marker) {
      // Example: mask 8 alone keeps the caller's rates, cap and flag and sets optimizeStackSize to
      // -524288; with mask 0, every argument is stored unchanged.
      this((mask & 1) != 0 ? 1000L : reportSampleRate,
              (mask & 2) != 0 ? 1000L : reportDeviceSampleRate,
              (mask & 4) != 0 ? 100L : reportMaxTimes,
              (mask & 8) != 0 ? -524288L : optimizeStackSize,
              (mask & 16) != 0 ? true : reportPB);
   }

   public ThreadConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, long optimizeStackSize, boolean reportPB) {
      this.reportSampleRate = reportSampleRate;
      this.reportDeviceSampleRate = reportDeviceSampleRate;
      this.reportMaxTimes = reportMaxTimes;
      this.optimizeStackSize = optimizeStackSize;
      this.reportPB = reportPB;
   }

   public ThreadConfig() {
      // Mask 31 gives 1000, 1000, 100, -524288 and true.
      this(0L, 0L, 0L, 0L, false, 31, null);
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

   @Override
   public boolean getReportPB() {
      return this.reportPB;
   }

   @Override
   public boolean equals(Object obj) {
      if (this != obj) {
         if (obj instanceof ThreadConfig) {
            ThreadConfig other = (ThreadConfig)obj;
            // optimizeStackSize is compared as a field while the other four go through getters,
            // and any difference returns false.
            if (this.getReportSampleRate() != other.getReportSampleRate() || this.getReportDeviceSampleRate() != other.getReportDeviceSampleRate() || this.getReportMaxTimes() != other.getReportMaxTimes() || this.optimizeStackSize != other.optimizeStackSize || this.getReportPB() != other.getReportPB()) {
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
      // Long.hashCode of a negative value mixes in its high word. For -524288 the high 32 bits are
      // all ones, so the XOR with the low word yields 524287.
      int result = (((Long.valueOf(this.getReportSampleRate()).hashCode() * 31 + Long.valueOf(this.getReportDeviceSampleRate()).hashCode()) * 31 + Long.valueOf(this.getReportMaxTimes()).hashCode()) * 31 + Long.valueOf(this.optimizeStackSize).hashCode()) * 31;
      return result + (this.getReportPB() ? 1 : 0);
   }

   @Override
   public String toString() {
      return "ThreadConfig(reportTimeSampleRate=" + this.getReportSampleRate() + ", reportDeviceSampleRate=" + this.getReportDeviceSampleRate() + ", reportMaxTimes=" + this.getReportMaxTimes() + ", optimizeStackSize=" + this.optimizeStackSize + ", reportPB=" + this.getReportPB() + ")";
   }
}
