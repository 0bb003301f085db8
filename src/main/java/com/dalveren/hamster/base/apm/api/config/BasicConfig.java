/*
 * Holds four reporting settings exposed through the ReportConfig getters, each bound to a JSON key
 * by Gson's SerializedName. Values come either from the four-argument constructor or from the mask
 * constructor, which replaces flagged arguments with fixed defaults before delegating. A bare
 * instance reports 1000, 1000, 100 and true.
 */
package com.dalveren.hamster.base.apm.api.config;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.config.model.base.ReportConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BasicConfig implements ReportConfig {
   /**
    * The JSON key is reportTimeSampleRate, not the field name, so input must use that key to set
    * this value.
    */
   @SerializedName("reportTimeSampleRate")
   private final long reportSampleRate;
   @SerializedName("reportDeviceSampleRate")
   private final long reportDeviceSampleRate;
   @SerializedName("reportMaxTimes")
   private final long reportMaxTimes;
   @SerializedName("reportPB")
   private boolean reportPB;

   // Uses the default value for every parameter whose bit is set in mask.
   public BasicConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, boolean reportPB, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? 1000L : reportSampleRate,
              (mask & 2) != 0 ? 1000L : reportDeviceSampleRate,
              (mask & 4) != 0 ? 100L : reportMaxTimes,
              (mask & 8) != 0 ? true : reportPB);
   }

   public BasicConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, boolean reportPB) {
      this.reportSampleRate = reportSampleRate;
      this.reportDeviceSampleRate = reportDeviceSampleRate;
      this.reportMaxTimes = reportMaxTimes;
      this.reportPB = reportPB;
   }

   public BasicConfig() {
      // Mask 15 is bits 1, 2, 4 and 8, so all four zero or false arguments are discarded in favour
      // of the defaults.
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
}
