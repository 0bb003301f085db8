/*
 * Request body for completing sign-up with the mobile number and the hex-encoded OTP hash.
 */
package com.ixtefen.android.ocha.framework.service.signup.model;

import com.google.gson.annotations.SerializedName;

public class SignUpRequestData {
    @SerializedName("mobile_number")
    public String mobileNumber;

    @SerializedName("otp_hash")
    public String otpHash;
}
