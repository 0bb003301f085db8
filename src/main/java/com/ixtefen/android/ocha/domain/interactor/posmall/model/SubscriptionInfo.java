/*
 * Groups a subscription status response: the hardware device group, the software status, free
 * trial times and a user profile read from the bd_info key.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.model;

import com.google.gson.annotations.SerializedName;

public final class SubscriptionInfo {

    @SerializedName("hardware")
    private DeviceGroup hardware;

    @SerializedName("software")
    private SubscriptionStatus software;

    @SerializedName("free_trial")
    private SubscriptionTimes freeTrial;

    @SerializedName("bd_info")
    private UserProfile bdInfo;

    public SubscriptionInfo() {
        // All four parts default to null, so any section missing from the JSON reads back as null
        // from its getter.
        this(null, null, null, null);
    }

    public SubscriptionInfo(DeviceGroup deviceGroup, SubscriptionStatus softStatus, SubscriptionTimes freeTrial, UserProfile bdInfo) {
        this.hardware = deviceGroup;
        this.software = softStatus;
        this.freeTrial = freeTrial;
        this.bdInfo = bdInfo;
    }

    public final DeviceGroup getHardware() {
        return hardware;
    }

    public final SubscriptionStatus getSoftware() {
        return software;
    }

    public final UserProfile getBdInfo() {
        return bdInfo;
    }


}
