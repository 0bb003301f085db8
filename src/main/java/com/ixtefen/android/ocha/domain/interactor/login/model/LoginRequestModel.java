/*
 * Bundles login credentials (username, owner mobile, final password hash and salt) with an earlier
 * token response into one Gson request body. The whole GetLoginTokenResponseModel is nested under
 * token_response_model.
 */
package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.google.gson.annotations.SerializedName;

public class LoginRequestModel {

  @SerializedName("username")
  public String username;
  @SerializedName("final_password_hash")
  public String finalPasswordHash;
  @SerializedName("owner_mobile")
  public String ownerMobile;
  @SerializedName("salt")
  public String salt;
  @SerializedName("token_response_model")
  public GetLoginTokenResponseModel tokenResponseModel;


  /**
   * The argument order differs from the field order: owner mobile comes first, then user name,
   * hash, salt and model.
   */
  public LoginRequestModel(String ownerMobile, String userName,
      String finalPasswordHash, String salt, GetLoginTokenResponseModel model) {
    this.ownerMobile = ownerMobile;
    this.username = userName;
    this.finalPasswordHash = finalPasswordHash;
    this.tokenResponseModel = model;
    this.salt = salt;
  }
}
