package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.google.gson.annotations.SerializedName;

public class LoginToken {

  @SerializedName("token_id")
  public long tokenId;
  @SerializedName("expiry_time")
  public long expiryTime;
  @SerializedName("token_type")
  public int tokenType;
  @SerializedName("uid")
  public long uid;
  @SerializedName("login_token")
  public String loginToken;

  /**
   * Offline tokens are recognised only by this exact literal; a null loginToken returns false.
   */
  public boolean isOfflineToken() {
    return "offline_token".equals(loginToken);
  }

  /**
   * A token is usable once it holds a token string (a server token or the offline marker).
   */
  public boolean isValid() {
    return loginToken != null && !loginToken.isEmpty();
  }
}
