/*
 * Holds React-related report settings: the shared sample rates and report cap, a repeat interval,
 * the reportPB flag, an fps interval and a watchdog delay. Callers who want defaults go through
 * the mask constructor, where each of seven bits selects one default, and it delegates to the
 * seven-argument constructor. The no-argument constructor passes 127, so all seven defaults apply.
 * equals and hashCode cover all seven fields in the same order, so equal instances hash alike.
 */
package com.dalveren.hamster.base.apm.api.config;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.config.model.base.ReportConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReactConfig implements ReportConfig {
   @SerializedName("reportSampleRate")
   private final long reportSampleRate;
   @SerializedName("reportDeviceSampleRate")
   private final long reportDeviceSampleRate;
   @SerializedName("reportMaxTimes")
   private final long reportMaxTimes;
   /**
    * The constructors take repeatInterval before reportPB, so positional callers must pass it
    * fourth.
    */
   @SerializedName("repeatInterval")
   private final long repeatInterval;
   @SerializedName("reportPB")
   private boolean reportPB;
   @SerializedName("fpsInterval")
   private final long fpsInterval;
   @SerializedName("watchDogDelay")
   private final long watchDogDelay;

   // Uses the default value for every parameter whose bit is set in mask.
   public ReactConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, long repeatInterval, boolean reportPB, long fpsInterval, long watchDogDelay, int mask, DefaultConstructorMarker marker) {
      // Bits 1, 2, 4, 8, 16, 32 and 64 map to the seven parameters from left to right. Example:
      // mask 96 (32 + 64) replaces only fpsInterval with 5000 and watchDogDelay with 800.
      this((mask & 1) != 0 ? 1000L : reportSampleRate,
              (mask & 2) != 0 ? 1000L : reportDeviceSampleRate,
              (mask & 4) != 0 ? 100L : reportMaxTimes,
              (mask & 8) != 0 ? 2000L : repeatInterval,
              (mask & 16) != 0 ? true : reportPB,
              (mask & 32) != 0 ? 5000L : fpsInterval,
              (mask & 64) != 0 ? 800L : watchDogDelay);
   }

   public ReactConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, long repeatInterval, boolean reportPB, long fpsInterval, long watchDogDelay) {
      this.reportSampleRate = reportSampleRate;
      this.reportDeviceSampleRate = reportDeviceSampleRate;
      this.reportMaxTimes = reportMaxTimes;
      this.repeatInterval = repeatInterval;
      this.reportPB = reportPB;
      this.fpsInterval = fpsInterval;
      this.watchDogDelay = watchDogDelay;
   }

   public ReactConfig() {
      // 127 is all seven bits, yielding 1000, 1000, 100, 2000, true, 5000 and 800.
      this(0L, 0L, 0L, 0L, false, 0L, 0L, 127, null);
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

   public long getRepeatInterval() {
      return this.repeatInterval;
   }

   @Override
   public boolean getReportPB() {
      return this.reportPB;
   }

   @Override
   public boolean equals(Object obj) {
      if (this != obj) {
         if (obj instanceof ReactConfig) {
            ReactConfig other = (ReactConfig)obj;
            // The first five values are read through getters, while fpsInterval and watchDogDelay
            // are read from the fields directly.
            if (this.getReportSampleRate() != other.getReportSampleRate() || this.getReportDeviceSampleRate() != other.getReportDeviceSampleRate() || this.getReportMaxTimes() != other.getReportMaxTimes() || this.getRepeatInterval() != other.getRepeatInterval() || this.getReportPB() != other.getReportPB() || this.fpsInterval != other.fpsInterval || this.watchDogDelay != other.watchDogDelay) {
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
      // Four long hashes fold first, then the reportPB 1-or-0 term, then fpsInterval and
      // watchDogDelay. Intermediate int overflow simply wraps, as usual for hash folding.
      int result = (((Long.valueOf(this.getReportSampleRate()).hashCode() * 31 + Long.valueOf(this.getReportDeviceSampleRate()).hashCode()) * 31 + Long.valueOf(this.getReportMaxTimes()).hashCode()) * 31 + Long.valueOf(this.getRepeatInterval()).hashCode()) * 31;
      return ((result + (this.getReportPB() ? 1 : 0)) * 31 + Long.valueOf(this.fpsInterval).hashCode()) * 31 + Long.valueOf(this.watchDogDelay).hashCode();
   }

   @Override
   public String toString() {
      return "ReactConfig(reportTimeSampleRate=" + this.getReportSampleRate() + ", reportDeviceSampleRate=" + this.getReportDeviceSampleRate() + ", reportMaxTimes=" + this.getReportMaxTimes() + ", repeatInterval=" + this.getRepeatInterval() + ", reportPB=" + this.getReportPB() + ", fpsInterval=" + this.fpsInterval + ", watchDogDelay=" + this.watchDogDelay + ")";
   }
}
