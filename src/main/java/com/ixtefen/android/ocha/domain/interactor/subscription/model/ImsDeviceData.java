/*
 * Holds the status and timing of a rented hardware device read from JSON, and answers state checks
 * by comparing stored times with TimeUtils.currentTime() and the status with the leasing id.
 * isChangedFrom reports a change only for an object whose success flag is set, so setSuccess must
 * be called before comparing snapshots.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.model;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ImsDeviceStatus;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImsDeviceData {

    @SerializedName("status")
    private long status = ImsDeviceStatus.IMS_STATUS_NA.id;

    @SerializedName("expiry")
    private long expiry;

    @SerializedName("grace_period_end")
    private long gracePeriodEnd;

    @SerializedName("expiry_warning_start")
    private long expiryWarningStart;

    @SerializedName("device_id")
    private long deviceId;

    @SerializedName("is_success")
    private boolean success;

    public static final ImsDeviceData getDefault() {
        return DEFAULT;
    }

    /**
     * Built once during class set-up from the no-arg constructor; getDefault and Companion both
     * return this same instance.
     */
    private static final ImsDeviceData DEFAULT = new ImsDeviceData();

    public final long getExpiry() {
        return expiry;
    }

    public final long getGracePeriodEnd() {
        return gracePeriodEnd;
    }

    public final long getExpiryWarningStart() {
        return expiryWarningStart;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final boolean isLeasing() {
        return status == ImsDeviceStatus.IMS_STATUS_LEASING.id;
    }

    /**
     * True only while leasing and when expiry is at or before the current time; for example expiry
     * 0 with leasing status gives true.
     */
    public final boolean isInEffect() {
        return expiry <= TimeUtils.currentTime() && isLeasing();
    }

    public final boolean isInWarning() {
        // Needs isInEffect false and a non-zero warning start already passed; a warning start of 0
        // never counts.
        return !isInEffect() && expiryWarningStart != 0L && expiryWarningStart < TimeUtils.currentTime();
    }

    public final boolean isInGracePeriod() {
        // Same shape as isInEffect, but tested on gracePeriodEnd instead of expiry.
        return gracePeriodEnd <= TimeUtils.currentTime() && isLeasing();
    }

    public final boolean isChangedFrom(ImsDeviceData from) {
        // With success false the result is false whatever from holds; with success true a null
        // from counts as a change, and otherwise only status, expiry and gracePeriodEnd are
        // compared, not the warning start or deviceId.
        return success && (from == null || status != from.status || expiry != from.expiry || gracePeriodEnd != from.gracePeriodEnd);
    }

    static public final class Companion {
        public final ImsDeviceData getDefault() {
            return ImsDeviceData.getDefault();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final ImsDeviceData.Companion Companion = new ImsDeviceData.Companion((DefaultConstructorMarker) null);
}
