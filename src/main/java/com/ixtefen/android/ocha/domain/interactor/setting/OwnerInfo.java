/*
 * Gson-mapped shop owner contact details and uid; the class is also Serializable, so Java
 * serialization can carry it.
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OwnerInfo implements Serializable {

    @SerializedName("owner_name")
    public String name;

    @SerializedName("owner_email")
    public String email;

    @SerializedName("owner_uid")
    public long uid;

    @SerializedName("owner_mobile_number")
    public String mobileNo;

    @SerializedName("owner_email_verified")
    public boolean emailVerified;
}
