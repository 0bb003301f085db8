/*
 * Declares the per-device values a report can carry; only the trace id and session id have
 * setters, and the rest are read-only.
 */
package com.dalveren.hamster.base.apm.api.device;

/**
 * Base info of device.
 * */
public interface DeviceInfo {
    String getDeviceId();

    String getAppVersion();

    String getTraceId();

    Long getTimestamp();

    void setTraceId(String traceId);

    String getSessionId();

    void setSessionId(String sessionId);

    String getOsVersion();

    String getDeviceModel();

    String getNetworkType();

    String getCountry();
}
