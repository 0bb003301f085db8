/*
 * Gson-mapped add, update and expiry times, together with a version number, for one subscription.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.model;

import com.google.gson.annotations.SerializedName;

public final class SubscriptionTimes {
    @SerializedName("add_time")
    private long addTime;

    @SerializedName("upd_time")
    private long updateTime;

    @SerializedName("expiry")
    private long expiry;

    @SerializedName("ver_num")
    private long versionNumber;

}
