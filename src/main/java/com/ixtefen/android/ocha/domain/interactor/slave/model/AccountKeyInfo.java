/*
 * Gson holder for two strings under account_info and random_key, read and written only through
 * plain getters and setters; both start null.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.google.gson.annotations.SerializedName;

public final class AccountKeyInfo {
   @SerializedName("account_info")
   private String accountInfo;
   @SerializedName("random_key")
   private String randomKey;


   public final String getAccountInfo() {
      return this.accountInfo;
   }

   public final void setAccountInfo(String accountInfo) {
      this.accountInfo = accountInfo;
   }

   public final String getRandomKey() {
      return this.randomKey;
   }

   public final void setRandomKey(String randomKey) {
      this.randomKey = randomKey;
   }
}
