package com.dalveren.e.a.a;

import android.content.Context;

public final class HardwareInfo {

   private final float batteryLevel;

   private final float batteryTemperature;

   private final boolean charging;

   private final long memoryMb;

   private final int screenDensity;

   private final long storageKb;

   private final int cpuCount;

   public HardwareInfo(Context context) {
      DeviceDataCollector collector = new DeviceDataCollector(context);
      this.batteryLevel = collector.getBatteryLevel();
      this.batteryTemperature = collector.getBatteryTemperature();
      this.charging = collector.isCharging();
      this.screenDensity = collector.getScreenDensity();
      this.memoryMb = collector.getMemoryBytes() / 1048576L;
      this.cpuCount = collector.getCpuCount();
      this.storageKb = collector.getStorageBytes() / 1024L;
   }

   public final long getMemoryMb() {
      return this.memoryMb;
   }

   public final long getStorageKb() {
      return this.storageKb;
   }
}
