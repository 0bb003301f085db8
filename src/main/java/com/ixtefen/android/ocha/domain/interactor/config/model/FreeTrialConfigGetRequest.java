package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Model with a freeTrial flag indicating if free trial condition should be requested.
 *
 * @property freeTrial The flag indicating if free trial condition should be requested.
 */
public final class FreeTrialConfigGetRequest {

    @SerializedName("free_trial")
    private final boolean freeTrial;

    /**
     * Model with a freeTrial flag indicating if free trial condition should be requested.
     *
     * @property freeTrial The flag indicating if free trial condition should be requested.
     */
    public FreeTrialConfigGetRequest(boolean freeTrial) {
        this.freeTrial = freeTrial;
    }

    public FreeTrialConfigGetRequest(boolean freeTrial, int i, DefaultConstructorMarker marker) {
        // When bit 1 of i is set, freeTrial becomes true regardless of the argument.
        this((i & 1) != 0 ? true : freeTrial);
    }

    public FreeTrialConfigGetRequest() {
        // Mask 1 sets the bit, so the no-arg form requests free trial as true even though false is
        // passed.
        this(false, 1, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FreeTrialConfigGetRequest)) {
            return false;
        } else {
            FreeTrialConfigGetRequest that = (FreeTrialConfigGetRequest) other;
            return this.freeTrial == that.freeTrial;
        }
    }

    @Override
    public int hashCode() {
        boolean value = this.freeTrial;
        // A true flag hashes as 1 and a false one as 0, so equal objects get equal hashes.
        byte hash = 1;
        if (!value) {
            hash = 0;
        }

        return hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // This label differs from the class name, so log searches need this text.
        builder.append("FreeTrialConfigurationGetRequest(freeTrial=");
        builder.append(this.freeTrial);
        builder.append(")");
        return builder.toString();
    }
}
