/*
 * One device's serial number, name, expiry and optional last payment time as read from JSON.
 * Instances sort by expiry, earliest first.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class DeviceInfo implements Serializable, Comparable {

    @SerializedName("serial_number")
    private String serialNumber;

    @SerializedName("expiry")
    private long expiry;

    @SerializedName("last_payment_time")
    private Long lastPayDate;

    @SerializedName("name")
    private String name;

    public DeviceInfo() {
        this("", 0L, null, "");
    }

    public DeviceInfo(String serialNumber, long expiry, Long lastPayDate, String name) {
        this.serialNumber = serialNumber;
        this.expiry = expiry;
        this.lastPayDate = lastPayDate;
        this.name = name;
    }

    @Override
    public int compareTo(Object other) {
        // The raw argument is cast, so comparing with anything other than a DeviceInfo throws
        // ClassCastException.
        return this.compare((DeviceInfo) other);
    }

    public final String getSerialNumber() {
        return serialNumber;
    }

    public final long getExpiry() {
        return expiry;
    }

    public final Long getLastPayDate() {
        return lastPayDate;
    }

    public final String getName() {
        return name;
    }

    public int compare(DeviceInfo other) {
        // Long.compare returns the sign without subtracting two long expiries, and equal expiries
        // compare as 0.
        return Long.compare(this.expiry, other.expiry);
    }
}
