/*
 * Request body that asks for an OTP to be sent to a mobile number for a given purpose code.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MobileOtpRequest {

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("purpose")
    private int purpose;

    /**
     * mobile must be non-null; purpose is stored as given.
     */
    public MobileOtpRequest(String mobile, int purpose) {
        Intrinsics.checkNotNullParameter(mobile, "mobile");
        this.mobile = mobile;
        this.purpose = purpose;
    }

    /**
     * Mask 3 gives an empty mobile and the VERIFY_OLD_PHONE purpose code.
     */
    public MobileOtpRequest() {
        this(null, 0, 3, null);
    }

    /**
     * Bit 1 replaces mobile with "" and bit 2 replaces purpose with the VERIFY_OLD_PHONE code.
     */
    public MobileOtpRequest(String mobile, int purpose, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? "" : mobile, (defaultsMask & 2) != 0 ? OTPPurpose.VERIFY_OLD_PHONE.getCode() : purpose);
    }
}
