/*
 * Gson body identifying the staff to log in as, with an owner flag, token id, user server id,
 * username and owner mobile. username and ownerMobile can only be set, and ownerAccount has no
 * accessor, so in code it stays false.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.google.gson.annotations.SerializedName;

public final class SlaveLoginRequest {
   @SerializedName("owner_account")
   private boolean ownerAccount;
   /**
    * The tokenId and userServerId fields are primitive longs, so they serialise as 0 until they
    * are set.
    */
   @SerializedName("token_id")
   private long tokenId;
   @SerializedName("user_server_id")
   private long userServerId;
   @SerializedName("username")
   private String username;
   /**
    * The JSON key is ownermobile, with no underscore, unlike the other keys.
    */
   @SerializedName("ownermobile")
   private String ownerMobile;


   public final void setUsername(String username) {
      this.username = username;
   }

   public final void setOwnerMobile(String ownerMobile) {
      this.ownerMobile = ownerMobile;
   }

   public final long getTokenId() {
      return this.tokenId;
   }

   public final void setTokenId(long tokenId) {
      this.tokenId = tokenId;
   }

   public final long getUserServerId() {
      return this.userServerId;
   }

   public final void setUserServerId(long userServerId) {
      this.userServerId = userServerId;
   }
}
