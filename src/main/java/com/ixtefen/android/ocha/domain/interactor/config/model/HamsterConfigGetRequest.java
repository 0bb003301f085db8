package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Model class for Hamster config get request.
 *
 * @property performanceMonitor Indicates whether or not a performance monitor config is requested.
 */
public final class HamsterConfigGetRequest {

    @SerializedName("performance_monitor")
    private final boolean performanceMonitor;

    /**
     * Model class for Hamster config get request.
     *
     * @property performanceMonitor Indicates whether or not a performance monitor config is requested.
     */
    public HamsterConfigGetRequest(boolean performanceMonitor) {
        this.performanceMonitor = performanceMonitor;
    }

    public HamsterConfigGetRequest(boolean performanceMonitor,
                                   int i,
                                   DefaultConstructorMarker kg) {
        // When bit 1 of i is set, performanceMonitor becomes true regardless of the argument.
        this((i & 1) != 0 ? true : performanceMonitor);
    }

    public HamsterConfigGetRequest() {
        // Mask 1 sets the bit, so the no-arg form requests the monitor config as true even though
        // false is passed.
        this(false, 1, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof HamsterConfigGetRequest)) {
            return false;
        } else {
            HamsterConfigGetRequest that = (HamsterConfigGetRequest) other;
            return this.performanceMonitor == that.performanceMonitor;
        }
    }

    @Override
    public int hashCode() {
        boolean value = this.performanceMonitor;

        // A true flag hashes as 1 and a false one as 0.
        return value ? 1 : 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("HamsterConfigGetRequest(performanceMonitor=");
        builder.append(this.performanceMonitor);
        builder.append(")");
        return builder.toString();
    }
}
