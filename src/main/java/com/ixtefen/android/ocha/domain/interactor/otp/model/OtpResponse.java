/*
 * Gson-mapped, Serializable reply to an OTP request. It adds to the ApiResponse status a send
 * time, a remaining limit, messages, a verify code and a new mobile number, each filled from the
 * JSON key named in its annotation.
 */
package com.ixtefen.android.ocha.domain.interactor.otp.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginMessage;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OtpResponse extends ApiResponse implements Serializable {
    @SerializedName("otp_send_time")
    public long otpSendTime;

    @SerializedName("otp_remaining_limit")
    public int optLimit;

    @SerializedName("messages")
    public List<LoginMessage> messages;

    @SerializedName("verify_code")
    public String verifyCode;

    @SerializedName("new_mobile_no")
    public String newMobile;
}
