/*
 * Request body for changing a mobile number, carrying the OTP and the new number.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChangeMobileRequest {

    @SerializedName("otp")
    private String otp;

    @SerializedName("new_mobile")
    private String newMobile;

    /**
     * Both arguments are checked as non-null, so a null throws before any field is set.
     */
    public ChangeMobileRequest(String otp, String phone) {
        Intrinsics.checkNotNullParameter(otp, "otp");
        Intrinsics.checkNotNullParameter(phone, "phone");
        this.otp = otp;
        this.newMobile = phone;
    }

    /**
     * Mask 3 sets both bits, so both fields become empty strings.
     */
    public ChangeMobileRequest() {
        this(null, null, 3, null);
    }

    /**
     * Bit 1 replaces otp with "" and bit 2 replaces phone with ""; a mask of 1 keeps the given
     * phone.
     */
    public ChangeMobileRequest(String otp, String phone, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? "" : otp, (defaultsMask & 2) != 0 ? "" : phone);
    }
}
