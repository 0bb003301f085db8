/*
 * A mutable set of device, app and environment attributes that Gson serializes under the keys in
 * each @SerializedName. Each instance gets its own random sessionId when created, and callers fill
 * every other field through its setter afterwards. String fields start as "" and numeric and
 * boolean fields as zero or false. Gson skips null fields by default, so a fresh object still
 * writes every key, each with a neutral value.
 */
package com.dalveren.hamster.base.apm.api.info;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DeviceInfo {

    /**
     * A single shared Companion. Companion has no members, and its marker constructor only
     * forwards to the private one.
     */
    public static final Companion companion = new Companion(null);

    @SerializedName("sessionId")
    private final String sessionId = UUID.randomUUID().toString();

    public final String getSessionId() {
        return sessionId;
    }

    @SerializedName("availableStorageMB")
    private long availableStorageMB;

    public final void setAvailableStorageMB(long field) {
        availableStorageMB = field;
    }

    @SerializedName("applicationId")
    private String applicationId = "";

    public final void setApplicationId(String field) {
        applicationId = field;
    }

    public final String getApplicationId() {
        return applicationId;
    }

    @SerializedName("appVersion")
    private String appVersion = "";

    public final void setAppVersion(String field) {
        appVersion = field;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    @SerializedName("apmSdkVersion")
    private String apmSdkVersion = "";

    public final void setApmSdkVersion(String field) {
        apmSdkVersion = field;
    }

    public final String getApmSdkVersion() {
        return apmSdkVersion;
    }

    @SerializedName("osVersion")
    private String osVersion = "";

    public final void setOsVersion(String field) {
        osVersion = field;
    }

    public final String getOsVersion() {
        return osVersion;
    }

    @SerializedName("deviceType")
    private String deviceType = "";

    public final void setDeviceType(String field) {
        deviceType = field;
    }

    public final String getDeviceType() {
        return deviceType;
    }

    @SerializedName("networkStatus")
    private int networkStatus;

    public final void setNetworkStatus(int field) {
        networkStatus = field;
    }

    public final int getNetworkStatus() {
        return networkStatus;
    }

    @SerializedName("carrierProviderName")
    private String carrierProviderName = "";

    public final void setCarrierProviderName(String field) {
        carrierProviderName = field;
    }

    public final String getCarrierProviderName() {
        return carrierProviderName;
    }

    @SerializedName("carrierProviderCode")
    private String carrierProviderCode = "";

    public final void setCarrierProviderCode(String field) {
        carrierProviderCode = field;
    }

    public final String getCarrierProviderCode() {
        return carrierProviderCode;
    }

    @SerializedName("totalStorageMB")
    private long totalStorageMB;

    public final void setTotalStorageMB(long field) {
        totalStorageMB = field;
    }

    public final long getTotalStorageMB() {
        return totalStorageMB;
    }

    @SerializedName("screenWidthPx")
    private int screenWidthPx;

    public final void setScreenWidthPx(int field) {
        screenWidthPx = field;
    }

    public final int getScreenWidthPx() {
        return screenWidthPx;
    }

    @SerializedName("screenHeightPx")
    private int screenHeightPx;

    public final void setScreenHeightPx(int field) {
        screenHeightPx = field;
    }

    public final int getScreenHeightPx() {
        return screenHeightPx;
    }

    @SerializedName("screenDensity")
    private double screenDensity;

    public final void setScreenDensity(double field) {
        screenDensity = field;
    }

    public final double getScreenDensity() {
        return screenDensity;
    }

    @SerializedName("timeZone")
    private String timeZone = "";

    public final void setTimeZone(String field) {
        timeZone = field;
    }

    public final String getTimeZone() {
        return timeZone;
    }

    @SerializedName("region")
    private String region = "";

    public final void setRegion(String field) {
        region = field;
    }

    public final String getRegion() {
        return region;
    }

    @SerializedName("totalMemoryKB")
    private long totalMemoryKB;

    public final void setTotalMemoryKB(long field) {
        totalMemoryKB = field;
    }

    public final long getTotalMemoryKB() {
        return totalMemoryKB;
    }

    @SerializedName("isFirstLaunch")
    private boolean isFirstLaunch;

    /**
     * The setter drops the "is" prefix, but the field and its JSON key keep isFirstLaunch.
     */
    public final void setFirstLaunch(boolean field) {
        isFirstLaunch = field;
    }

    public final boolean isFirstLaunch() {
        return isFirstLaunch;
    }

    @SerializedName("isFreshInstallation")
    private boolean isFreshInstallation;

    public final void setFreshInstallation(boolean field) {
        isFreshInstallation = field;
    }

    public final boolean isFreshInstallation() {
        return isFreshInstallation;
    }

    @SerializedName("latitude")
    private double latitude;

    public final void setLatitude(double field) {
        latitude = field;
    }

    public final double getLatitude() {
        return latitude;
    }

    @SerializedName("longitude")
    private double longitude;

    public final void setLongitude(double field) {
        longitude = field;
    }

    public final double getLongitude() {
        return longitude;
    }

    @SerializedName("operator")
    private String operator = "";

    public final void setOperator(String field) {
        operator = field;
    }

    public final String getOperator() {
        return operator;
    }

    @SerializedName("appInstallDate")
    private long appInstallDate;

    public final void setAppInstallDate(long field) {
        appInstallDate = field;
    }

    public final long getAppInstallDate() {
        return appInstallDate;
    }

    @SerializedName("lastAppUpdateDate")
    private long lastAppUpdateDate;

    public final void setLastAppUpdateDate(long field) {
        lastAppUpdateDate = field;
    }

    public final long getLastAppUpdateDate() {
        return lastAppUpdateDate;
    }

    @SerializedName("isRooted")
    private boolean isRooted;

    public final void setRooted(boolean field) {
        isRooted = field;
    }

    public final boolean isRooted() {
        return isRooted;
    }

    @SerializedName("osKernelVersion")
    private String osKernelVersion = "";

    public final void setOsKernelVersion(String field) {
        osKernelVersion = field;
    }

    public final String getOsKernelVersion() {
        return osKernelVersion;
    }

    /**
     * Empty companion type; the public constructor exists only to take the Kotlin marker argument.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
