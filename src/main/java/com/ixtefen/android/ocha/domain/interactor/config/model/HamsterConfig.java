package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Model class for performanceMonitor config.
 *
 * @property sampling The performance monitor sampling value.
 * @property enabled The flag indicating if the monitor is allowed at all.
 */
public final class HamsterConfig {

    /**
     * Boxed so a missing JSON key can stay null rather than default to 0.
     */
    @SerializedName("sampling")
    private Long sampling;

    @SerializedName("enabled")
    private Boolean enabled;

    /**
     * Model class for performanceMonitor config.
     *
     * @property sampling The performance monitor sampling value.
     * @property enabled The flag indicating if the monitor is allowed at all.
     */
    public HamsterConfig(Long sampling, Boolean enabled) {
        this.sampling = sampling;
        this.enabled = enabled;
    }

    /**
     * @return The performance monitor sampling value.
     */
    public final Long getSampling() {
        return sampling;
    }

    /**
     * @return The flag indicating if the monitor is allowed at all.
     */
    public final Boolean getEnabled() {
        return enabled;
    }

    public HamsterConfig(Long sampling,
                         Boolean enabled,
                         int i,
                         DefaultConstructorMarker kg) {
        // Bit 1 of i forces sampling to 10 and bit 2 forces enabled to false, whatever was passed
        // in that slot.
        this(
            (i & 1) != 0 ? Long.valueOf(10L) : sampling,
            (i & 2) != 0 ? Boolean.valueOf(false) : enabled);
    }

    public HamsterConfig() {
        // Mask 3 sets both bits, so the no-arg form yields sampling 10 and enabled false.
        this(null, null, 3, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof HamsterConfig)) {
            return false;
        } else {
            HamsterConfig that = (HamsterConfig) other;
            if (!Intrinsics.areEqual(this.sampling, that.sampling)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.enabled, that.enabled);
            }
        }
    }

    @Override
    public int hashCode() {
        Long samplingValue = this.sampling;

        int dictor = 0;
        // A null field hashes as 0, consistent with equals treating two nulls as equal.
        int samplingHash = samplingValue != null ? samplingValue.hashCode() : 0;
        Boolean enabledValue = this.enabled;
        if (enabledValue != null) {
            dictor = enabledValue.hashCode();
        }

        // Combines as samplingHash * 31 + enabledHash. Example: sampling 10 with enabled null
        // gives 10 * 31 + 0 = 310.
        return samplingHash * 31 + dictor;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("HamsterConfig(sampling=");
        builder.append(this.sampling);
        builder.append(", enabled=");
        builder.append(this.enabled);
        builder.append(")");
        return builder.toString();
    }
}
