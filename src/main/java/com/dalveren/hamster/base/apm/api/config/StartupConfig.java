/*
 * Holds startup report settings: the shared sample rates and report cap, reportPB, and a
 * launcherStartThreshold value. The no-argument constructor passes mask 31 to the mask
 * constructor, which substitutes all five defaults before the five-argument constructor assigns
 * the fields. equals, hashCode and toString each cover those five values in declaration order.
 */
package com.dalveren.hamster.base.apm.api.config;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.config.model.base.ReportConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StartupConfig implements ReportConfig {
   @SerializedName("reportTimeSampleRate")
   private final long reportSampleRate;
   @SerializedName("reportDeviceSampleRate")
   private final long reportDeviceSampleRate;
   @SerializedName("reportMaxTimes")
   private final long reportMaxTimes;
   @SerializedName("reportPB")
   private boolean reportPB;
   @SerializedName("launcherStartThreshold")
   private long launcherStartThreshold;

   // Uses the default value for every parameter whose bit is set in mask.
   public StartupConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, boolean reportPB, long launcherStartThreshold, int mask, DefaultConstructorMarker marker) {
      // Example: mask 16 keeps the caller's rates, cap and flag but sets launcherStartThreshold to
      // 10000, while mask 3 replaces only the two sample rates with 1000.
      this((mask & 1) != 0 ? 1000L : reportSampleRate,
              (mask & 2) != 0 ? 1000L : reportDeviceSampleRate,
              (mask & 4) != 0 ? 100L : reportMaxTimes,
              (mask & 8) != 0 ? true : reportPB,
              (mask & 16) != 0 ? 10000L : launcherStartThreshold);
   }

   public StartupConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, boolean reportPB, long launcherStartThreshold) {
      this.reportSampleRate = reportSampleRate;
      this.reportDeviceSampleRate = reportDeviceSampleRate;
      this.reportMaxTimes = reportMaxTimes;
      this.reportPB = reportPB;
      this.launcherStartThreshold = launcherStartThreshold;
   }

   public StartupConfig() {
      // Mask 31 is bits 1 through 16, so the stored values are 1000, 1000, 100, true and 10000
      // whatever arguments are passed here.
      this(0L, 0L, 0L, false, 0L, 31, null);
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

   public final long getLauncherStartThreshold() {
      return this.launcherStartThreshold;
   }

   @Override
   public boolean equals(Object obj) {
      if (this != obj) {
         if (obj instanceof StartupConfig) {
            StartupConfig other = (StartupConfig)obj;
            // Any one differing field returns false. A null or foreign-type argument never reaches
            // this test because instanceof rejects it first.
            if (this.getReportSampleRate() != other.getReportSampleRate() || this.getReportDeviceSampleRate() != other.getReportDeviceSampleRate() || this.getReportMaxTimes() != other.getReportMaxTimes() || this.getReportPB() != other.getReportPB() || this.launcherStartThreshold != other.launcherStartThreshold) {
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
      int result = ((Long.valueOf(this.getReportSampleRate()).hashCode() * 31 + Long.valueOf(this.getReportDeviceSampleRate()).hashCode()) * 31 + Long.valueOf(this.getReportMaxTimes()).hashCode()) * 31;
      // For the default instance, ((1000*31+1000)*31+100)*31 = 30755100; adding 1 for reportPB
      // gives 30755101, times 31 is 953408131, and adding 10000 gives 953418131.
      return (result + (this.getReportPB() ? 1 : 0)) * 31 + Long.valueOf(this.launcherStartThreshold).hashCode();
   }

   @Override
   public String toString() {
      return "StartupConfig(reportTimeSampleRate=" + this.getReportSampleRate() + ", reportDeviceSampleRate=" + this.getReportDeviceSampleRate() + ", reportMaxTimes=" + this.getReportMaxTimes() + ", reportPB=" + this.getReportPB() + ", launcherStartThreshold=" + this.launcherStartThreshold + ")";
   }
}
