/*
 * Request body that submits an OTP together with the purpose code it was issued for.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OtpVerifyRequest {

    @SerializedName("otp")
    private String otp;

    @SerializedName("purpose")
    private int purpose;

    /**
     * otp must be non-null; purpose is stored unchecked.
     */
    public OtpVerifyRequest(String otp, int purpose) {
        Intrinsics.checkNotNullParameter(otp, "otp");
        this.otp = otp;
        this.purpose = purpose;
    }

    /**
     * Mask 3 gives an empty otp and the VERIFY_OLD_PHONE purpose code.
     */
    public OtpVerifyRequest() {
        this(null, 0, 3, null);
    }

    /**
     * Bit 1 replaces otp with "" and bit 2 replaces purpose with the VERIFY_OLD_PHONE code.
     */
    public OtpVerifyRequest(String otp, int purpose, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? "" : otp, (defaultsMask & 2) != 0 ? OTPPurpose.VERIFY_OLD_PHONE.getCode() : purpose);
    }
}
