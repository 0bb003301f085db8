/*
 * Holds TCP report settings that mirror OkHttpConfig field for field: two sample rates, a maximum
 * report count and reportPB, with the same JSON keys and the same defaults. The no-argument
 * constructor passes mask 15 to the mask constructor, which replaces each flagged argument before
 * the four-argument constructor stores them. equals, hashCode and toString use all four values.
 */
package com.dalveren.hamster.base.apm.api.config;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.config.model.base.ReportConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OkTcpConfig implements ReportConfig {
   @SerializedName("reportTimeSampleRate")
   private final long reportSampleRate;
   @SerializedName("reportDeviceSampleRate")
   private final long reportDeviceSampleRate;
   @SerializedName("reportMaxTimes")
   private final long reportMaxTimes;
   @SerializedName("reportPB")
   private boolean reportPB;

   // Uses the default value for every parameter whose bit is set in mask.
   public OkTcpConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, boolean reportPB, int mask, DefaultConstructorMarker marker) {
      // Example: mask 8 alone keeps the three numeric arguments and forces reportPB to true, while
      // mask 0 stores every argument unchanged.
      this((mask & 1) != 0 ? 1000L : reportSampleRate,
              (mask & 2) != 0 ? 1000L : reportDeviceSampleRate,
              (mask & 4) != 0 ? 1000L : reportMaxTimes,
              (mask & 8) != 0 ? true : reportPB);
   }

   public OkTcpConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, boolean reportPB) {
      this.reportSampleRate = reportSampleRate;
      this.reportDeviceSampleRate = reportDeviceSampleRate;
      this.reportMaxTimes = reportMaxTimes;
      this.reportPB = reportPB;
   }

   public OkTcpConfig() {
      this(0L, 0L, 0L, false, 15, null);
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
      // Identity returns true at once, and a null or differently typed argument returns false.
      // Otherwise every one of the four fields must be equal.
      if (this != obj) {
         if (obj instanceof OkTcpConfig) {
            OkTcpConfig other = (OkTcpConfig)obj;
            if (!(this.getReportSampleRate() == other.getReportSampleRate() && this.getReportDeviceSampleRate() == other.getReportDeviceSampleRate() && this.getReportMaxTimes() == other.getReportMaxTimes() && this.getReportPB() == other.getReportPB())) {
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
      // Each value is multiplied through by 31 in declaration order, so swapping two values
      // changes the hash; reportPB adds 1 when true and 0 when false.
      int result = ((Long.valueOf(this.getReportSampleRate()).hashCode() * 31 + Long.valueOf(this.getReportDeviceSampleRate()).hashCode()) * 31 + Long.valueOf(this.getReportMaxTimes()).hashCode()) * 31;
      return result + (this.getReportPB() ? 1 : 0);
   }

   @Override
   public String toString() {
      return "OkTcpConfig(reportTimeSampleRate=" + this.getReportSampleRate() + ", reportDeviceSampleRate=" + this.getReportDeviceSampleRate() + ", reportMaxTimes=" + this.getReportMaxTimes() + ", reportPB=" + this.getReportPB() + ")";
   }
}
