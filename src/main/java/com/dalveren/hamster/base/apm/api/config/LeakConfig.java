/*
 * Carries leak-related report settings: the three shared sampling and limit values, the reportPB
 * flag, a loop count limit and a standard-dump switch. When defaults are wanted, construction runs
 * through the mask constructor, which then hands the values to the six-argument constructor that
 * stores each one. The no-argument constructor passes mask 63, so every field gets its default.
 * equals, hashCode and toString all cover the same six fields, so equal instances also hash alike.
 */
package com.dalveren.hamster.base.apm.api.config;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.config.model.base.ReportConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LeakConfig implements ReportConfig {
   /**
    * Unlike several sibling configs here, this class reads the sample rate from the JSON key
    * reportSampleRate.
    */
   @SerializedName("reportSampleRate")
   private final long reportSampleRate;
   @SerializedName("reportDeviceSampleRate")
   private final long reportDeviceSampleRate;
   @SerializedName("reportMaxTimes")
   private final long reportMaxTimes;
   @SerializedName("reportPB")
   private boolean reportPB;
   @SerializedName("loopMaxCount")
   private long loopMaxCount;
   @SerializedName("enableStandardDump")
   private boolean enableStandardDump;

   // Uses the default value for every parameter whose bit is set in mask.
   public LeakConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, boolean reportPB, long loopMaxCount, boolean enableStandardDump, int mask, DefaultConstructorMarker marker) {
      // Worked example: mask 20 sets bits 4 and 16, so reportMaxTimes becomes 3 and loopMaxCount
      // becomes 10, while the other four values come from the arguments.
      this((mask & 1) != 0 ? 1000L : reportSampleRate,
              (mask & 2) != 0 ? 1000L : reportDeviceSampleRate,
              (mask & 4) != 0 ? 3L : reportMaxTimes,
              (mask & 8) != 0 ? false : reportPB,
              (mask & 16) != 0 ? 10L : loopMaxCount,
              (mask & 32) != 0 ? false : enableStandardDump);
   }

   public LeakConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, boolean reportPB, long loopMaxCount, boolean enableStandardDump) {
      this.reportSampleRate = reportSampleRate;
      this.reportDeviceSampleRate = reportDeviceSampleRate;
      this.reportMaxTimes = reportMaxTimes;
      this.reportPB = reportPB;
      this.loopMaxCount = loopMaxCount;
      this.enableStandardDump = enableStandardDump;
   }

   public LeakConfig() {
      // 63 covers all six bits, giving 1000, 1000, 3, false, 10 and false; reportPB defaults to
      // false here, whereas several sibling configs default it to true.
      this(0L, 0L, 0L, false, 0L, false, 63, null);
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

   public final long getLoopMaxCount() {
      return this.loopMaxCount;
   }

   public final boolean getEnableStandardDump() {
      return this.enableStandardDump;
   }

   @Override
   public boolean equals(Object obj) {
      // The identity check comes first. A null or non-LeakConfig argument fails instanceof and
      // returns false. Otherwise all six fields must match.
      if (this != obj) {
         if (obj instanceof LeakConfig) {
            LeakConfig other = (LeakConfig)obj;
            if (this.getReportSampleRate() != other.getReportSampleRate() || this.getReportDeviceSampleRate() != other.getReportDeviceSampleRate() || this.getReportMaxTimes() != other.getReportMaxTimes() || this.getReportPB() != other.getReportPB() || this.loopMaxCount != other.loopMaxCount || this.enableStandardDump != other.enableStandardDump) {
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
      // Standard 31-multiplier fold in field order. Long.hashCode mixes the high and low 32 bits,
      // and each boolean adds 1 or 0 rather than Boolean.hashCode.
      int result = ((Long.valueOf(this.getReportSampleRate()).hashCode() * 31 + Long.valueOf(this.getReportDeviceSampleRate()).hashCode()) * 31 + Long.valueOf(this.getReportMaxTimes()).hashCode()) * 31;
      result = ((result + (this.getReportPB() ? 1 : 0)) * 31 + Long.valueOf(this.loopMaxCount).hashCode()) * 31;
      return result + (this.enableStandardDump ? 1 : 0);
   }

   @Override
   public String toString() {
      return "LeakConfig(reportTimeSampleRate=" + this.getReportSampleRate() + ", reportDeviceSampleRate=" + this.getReportDeviceSampleRate() + ", reportMaxTimes=" + this.getReportMaxTimes() + ", reportPB=" + this.getReportPB() + ", loopMaxCount=" + this.loopMaxCount + ", enableStandardDump=" + this.enableStandardDump + ")";
   }
}
