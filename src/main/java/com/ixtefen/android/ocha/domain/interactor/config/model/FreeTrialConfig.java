package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Config with duration of a total available free trial time for the user and a flag enabled.
 *
 * @property duration The total available free trial time.
 * @property enabled The flag indicating whether or not free trial is allowed at all.
 */
public final class FreeTrialConfig {

    /**
     * Boxed so a missing JSON key can stay null instead of becoming 0.
     */
    @SerializedName("duration")
    private Integer duration;

    @SerializedName("enabled")
    private Boolean enabled;

    /**
     * Config with duration of a total available free trial time for the user and a flag enabled.
     *
     * @property duration The total available free trial time.
     * @property enabled The flag indicating whether or not free trial is allowed at all.
     */
    public FreeTrialConfig(Integer duration, Boolean enabled) {
        this.duration = duration;
        this.enabled = enabled;
    }

    /**
     * @return The total available free trial time.
     */
    public final Integer getDuration() {
        return duration;
    }

    /**
     * @return The flag indicating whether or not free trial is allowed at all.
     */
    public final Boolean getEnabled() {
        return enabled;
    }

    public FreeTrialConfig(Integer duration,
                           Boolean enabled,
                           int i,
                           DefaultConstructorMarker kg) {
        // Bit 1 of i replaces duration with 14 and bit 2 replaces enabled with true; the passed
        // value is ignored when its bit is set. Example: i = 2 keeps duration and forces enabled
        // to true.
        this(
            (i & 1) != 0 ? Integer.valueOf(14) : duration,
            (i & 2) != 0 ? Boolean.valueOf(true) : enabled);
    }

    public FreeTrialConfig() {
        // Mask 3 sets both bits, so the no-arg form yields duration 14 and enabled true, not
        // nulls.
        this(null, null, 3, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FreeTrialConfig)) {
            return false;
        } else {
            FreeTrialConfig that = (FreeTrialConfig) other;
            // Null-tolerant comparison, so two configs with null duration are equal.
            if (!Intrinsics.areEqual(this.duration, that.duration)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.enabled, that.enabled);
            }
        }
    }

    @Override
    public int hashCode() {
       Integer durationValue = this.duration;

       int dictor = 0;
       // A null field hashes as 0, matching equals, which treats two nulls as equal.
       int durationHash = durationValue != null ? durationValue.hashCode() : 0;
       Boolean enabledValue = this.enabled;
       if (enabledValue != null) {
           dictor = enabledValue.hashCode();
       }

       // Combines as durationHash * 31 + enabledHash. Example: duration 14 with enabled null gives
       // 14 * 31 + 0 = 434.
       return durationHash * 31 + dictor;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FreeTrialConfig(duration=");
        builder.append(this.duration);
        builder.append(", enabled=");
        builder.append(this.enabled);
        builder.append(")");
        return builder.toString();
    }
}
