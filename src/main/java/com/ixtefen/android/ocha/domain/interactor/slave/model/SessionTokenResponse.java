/*
 * Result type of SlaveLoginUseCase: an ApiResponse carrying a session key string and a LoginToken
 * model, read from session_key and token_model.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginToken;
import com.google.gson.annotations.SerializedName;

public final class SessionTokenResponse extends ApiResponse {
   @SerializedName("session_key")
   private String sessionKey;
   /**
    * This holds a LoginToken, the same model type whose tokenId and loginToken SlaveLoginUseCase
    * reads.
    */
   @SerializedName("token_model")
   private LoginToken tokenModel;


   public final String getSessionKey() {
      return this.sessionKey;
   }

   public final void setSessionKey(String sessionKey) {
      this.sessionKey = sessionKey;
   }

   public final void setTokenModel(LoginToken tokenModel) {
      this.tokenModel = tokenModel;
   }

   public final LoginToken getTokenModel() {
      return this.tokenModel;
   }
}
