/*
 * Serializable API response for a verification step. It carries the remaining OTP count, a verify
 * code, a salt, the new mobile number and a list of login messages, each read by Gson from its
 * snake_case key.
 */
package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MobileVerifyResponseModel extends ApiResponse implements Serializable {

  @SerializedName("otp_remaining_limit")
  public int otpRemainingLimit;
  @SerializedName("verify_code")
  public String verifyCode;
  @SerializedName("salt")
  public String salt;
  @SerializedName("new_mobile_no")
  public String newMobile;
  @SerializedName("messages")
  public List<LoginMessage> messages;
}
