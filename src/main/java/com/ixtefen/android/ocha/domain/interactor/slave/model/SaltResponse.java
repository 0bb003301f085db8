/*
 * ApiResponse that adds a single salt string from the salt key; it stays null if the reply omits
 * that key.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

public final class SaltResponse extends ApiResponse {
   @SerializedName("salt")
   private String salt;


   public final String getSalt() {
      return this.salt;
   }

   public final void setSalt(String salt) {
      this.salt = salt;
   }
}
