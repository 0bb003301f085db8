/*
 * Holds device and session details for reports behind the DeviceInfo interface. Only sessionId and
 * traceId have setters here; none of this class's methods assign the other seven fields, so on a
 * new instance their getters return null. Callers must therefore handle null for every field.
 */
package com.dalveren.hamster.base.reporter;

import com.dalveren.hamster.base.apm.api.device.DeviceInfo;

public final class ReportData implements DeviceInfo {
   private String appVersion;
   private String sessionId;
   private String traceId;
   private String country;
   private String deviceId;
   private String deviceModel;
   /**
    * A boxed Long, so a missing timestamp reads as null and not 0.
    */
   private Long timestamp;
   private String networkType;
   private String osVersion;

   @Override
   public String getAppVersion() {
      return this.appVersion;
   }

   /**
    * Overwrites any earlier session id; null is stored as given.
    */
   @Override
   public void setSessionId(String sessionId) {
      this.sessionId = sessionId;
   }

   @Override
   public String getSessionId() {
      return this.sessionId;
   }

   /**
    * Same overwrite rule as the session id.
    */
   @Override
   public void setTraceId(String traceId) {
      this.traceId = traceId;
   }

   @Override
   public String getTraceId() {
      return this.traceId;
   }

   @Override
   public String getCountry() {
      return this.country;
   }

   @Override
   public String getDeviceId() {
      return this.deviceId;
   }

   @Override
   public String getDeviceModel() {
      return this.deviceModel;
   }

   @Override
   public Long getTimestamp() {
      return this.timestamp;
   }

   @Override
   public String getNetworkType() {
      return this.networkType;
   }

   @Override
   public String getOsVersion() {
      return this.osVersion;
   }
}
