package com.dalveren.e;

import android.content.Context;

import com.dalveren.e.a.a.DeviceInfo;
import com.dalveren.e.a.a.HardwareInfo;
import com.dalveren.e.a.a.DeviceNetworkInfo;
import com.dalveren.e.a.b.InfoProvider;

public final class DeviceSnapshotFactory {

   private final Context appContext;

   private final InfoProvider infoProvider;

   public DeviceSnapshotFactory(Context context) {
      this.appContext = context.getApplicationContext();
      this.infoProvider = new InfoProvider(context);
   }

   public final DeviceInfo createDeviceInfo() {
      Context context = this.appContext;
      return new DeviceInfo(context);
   }

   public final DeviceNetworkInfo createNetworkInfo() {
      Context context = this.appContext;
      return new DeviceNetworkInfo(context);
   }

   public final HardwareInfo createHardwareInfo() {
      Context context = this.appContext;
      return new HardwareInfo(context);
   }
}
