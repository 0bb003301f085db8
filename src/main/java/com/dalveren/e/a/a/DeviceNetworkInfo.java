package com.dalveren.e.a.a;

import android.content.Context;

public final class DeviceNetworkInfo {

   private final long timestamp;

   private final String carrierName;

   private final String networkType;

   private final boolean connected;

   private final String macAddress;

   public DeviceNetworkInfo(Context context) {
      DeviceDataCollector collector = new DeviceDataCollector(context);
      this.timestamp = collector.getTimestampMillis() / 1000L;
      this.carrierName = collector.getCarrierName();
      this.networkType = collector.getNetworkType();
      this.connected = collector.isConnected();
      this.macAddress = collector.getMacAddress();
   }

   public final String getCarrierName() {
      return this.carrierName;
   }

   public final String getNetworkType() {
      return this.networkType;
   }
}
