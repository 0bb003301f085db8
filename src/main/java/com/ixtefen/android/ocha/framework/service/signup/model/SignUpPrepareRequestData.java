/*
 * Request body for asking for a sign-up OTP, with the mobile number and a device fingerprint.
 */
package com.ixtefen.android.ocha.framework.service.signup.model;

import com.ixtefen.android.ocha.framework.security.SecuritySDK;
import com.google.gson.annotations.SerializedName;

public class SignUpPrepareRequestData {
    @SerializedName("mobile_number")
    public String mobileNumber;

    @SerializedName("app_df")
    public String appDf;

    /**
     * The fingerprint is read from SecuritySDK each time an instance is created; the caller sets
     * the number.
     */
    public SignUpPrepareRequestData() {
        appDf = SecuritySDK.INSTANCE.getFingerPrint();
    }
}
