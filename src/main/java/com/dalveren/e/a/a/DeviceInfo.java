package com.dalveren.e.a.a;

import android.content.Context;

public final class DeviceInfo {

   private final String brand;

   private final String model;

   private final String manufacturer;

   private final String device;

   private final String osVersion;

   private final String hardware;

   private final String fingerprint;

   private final String locale;

   private final String timezone;

   private final long uptimeSeconds;

   private final long freeMemoryKb;

   private final long totalMemoryMb;

   private final int cpuCores;

   private final int cpuFreq;

   public DeviceInfo(Context context) {
      DeviceDataCollector collector = new DeviceDataCollector(context);
      this.brand = collector.getBrand();
      this.model = collector.getModel();
      this.manufacturer = collector.getManufacturer();
      this.device = collector.getDevice();
      this.osVersion = collector.getOsVersion();
      this.hardware = collector.getHardware();
      this.fingerprint = collector.getFingerprint();
      this.locale = collector.getLocale();
      this.timezone = collector.getTimezone();
      this.uptimeSeconds = collector.getUptimeMillis() / 1000L;
      this.freeMemoryKb = collector.getFreeMemoryBytes() / 1024L;
      this.totalMemoryMb = collector.getTotalMemoryBytes() / 1048576L;
      this.cpuCores = collector.getCpuCores();
      this.cpuFreq = collector.getCpuFreq();
   }

   public final long getFreeMemoryKb() {
      return this.freeMemoryKb;
   }

   public final long getTotalMemoryMb() {
      return this.totalMemoryMb;
   }

   public final int getCpuCores() {
      return this.cpuCores;
   }

   public final int getCpuFreq() {
      return this.cpuFreq;
   }
}
