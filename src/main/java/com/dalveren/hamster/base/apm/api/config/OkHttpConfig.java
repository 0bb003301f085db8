/*
 * Holds HTTP report settings: two sample rates, a maximum report count and the reportPB flag, each
 * bound to a JSON key through SerializedName. The mask constructor fills defaults for the set bits
 * and delegates to the four-argument constructor. The no-argument constructor uses mask 15, giving
 * 1000 for all three numbers and true for the flag. equals and hashCode compare and fold the same
 * four values.
 */
package com.dalveren.hamster.base.apm.api.config;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.config.model.base.ReportConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OkHttpConfig implements ReportConfig {
   @SerializedName("reportTimeSampleRate")
   private final long reportSampleRate;
   @SerializedName("reportDeviceSampleRate")
   private final long reportDeviceSampleRate;
   @SerializedName("reportMaxTimes")
   private final long reportMaxTimes;
   @SerializedName("reportPB")
   private boolean reportPB;

   // Uses the default value for every parameter whose bit is set in mask.
   public OkHttpConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, boolean reportPB, int mask, DefaultConstructorMarker marker) {
      // These defaults differ from BasicConfig only in reportMaxTimes, which becomes 1000 here
      // rather than 100.
      this((mask & 1) != 0 ? 1000L : reportSampleRate,
              (mask & 2) != 0 ? 1000L : reportDeviceSampleRate,
              (mask & 4) != 0 ? 1000L : reportMaxTimes,
              (mask & 8) != 0 ? true : reportPB);
   }

   public OkHttpConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, boolean reportPB) {
      this.reportSampleRate = reportSampleRate;
      this.reportDeviceSampleRate = reportDeviceSampleRate;
      this.reportMaxTimes = reportMaxTimes;
      this.reportPB = reportPB;
   }

   public OkHttpConfig() {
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
      // A null argument fails the instanceof test, so equals(null) is false.
      if (this != obj) {
         if (obj instanceof OkHttpConfig) {
            OkHttpConfig other = (OkHttpConfig)obj;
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
      // For the default instance (1000, 1000, 1000, true) this folds to
      // ((1000*31+1000)*31+1000)*31 = 30783000, then adds 1 for reportPB, giving 30783001;
      // Long.hashCode of 1000 is 1000 because the high word is zero.
      int result = ((Long.valueOf(this.getReportSampleRate()).hashCode() * 31 + Long.valueOf(this.getReportDeviceSampleRate()).hashCode()) * 31 + Long.valueOf(this.getReportMaxTimes()).hashCode()) * 31;
      return result + (this.getReportPB() ? 1 : 0);
   }

   @Override
   public String toString() {
      // The label reads reportTimeSampleRate, matching the JSON key rather than the field name.
      return "OkHttpConfig(reportTimeSampleRate=" + this.getReportSampleRate() + ", reportDeviceSampleRate=" + this.getReportDeviceSampleRate() + ", reportMaxTimes=" + this.getReportMaxTimes() + ", reportPB=" + this.getReportPB() + ")";
   }
}
