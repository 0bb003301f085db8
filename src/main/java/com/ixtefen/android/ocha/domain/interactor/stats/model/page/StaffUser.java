package com.ixtefen.android.ocha.domain.interactor.stats.model.page;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a staff user: name, uid, enabled flag, contact number, role and add and update
 * times under snake_case keys; absent numeric keys stay 0.
 */
public class StaffUser {

    @SerializedName("full_name")
    public String fullName;
    @SerializedName("uid")
    public long uid;
    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("contact_number")
    public String contactNumber;

    @SerializedName("user_role")
    public int userRole;

    @SerializedName("add_time")
    public long addTime;

    @SerializedName("upd_time")
    public long updTime;
}
