/*
 * Gson-mapped reply to OTP verification. On top of the ApiResponse status fields, it carries the
 * login token, a user id and a shop id.
 */
package com.ixtefen.android.ocha.domain.interactor.otp.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginToken;
import com.google.gson.annotations.SerializedName;

public class LoginTokenResponse extends ApiResponse {
    @SerializedName("token")
    public LoginToken token;
    @SerializedName("uid")
    public long uid;
    @SerializedName("shop_id")
    public long shopId;
}
