/*
 * Gson body holding one long version that can only be set in the constructor; equality and hash
 * follow that value alone.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.google.gson.annotations.SerializedName;

public final class SyncCartDataRequest {
   @SerializedName("version")
   private long version;

   public SyncCartDataRequest(long version) {
      this.version = version;
   }

   public final long getVersion() {
      return this.version;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(!(other instanceof SyncCartDataRequest)) {
         return false;
      }
      SyncCartDataRequest that = (SyncCartDataRequest)other;
      // Plain numeric comparison: two requests with the same version are equal.
      return this.version == that.version;
   }

   @Override
   public int hashCode() {
      // Long.hashCode XORs the high and low 32 bits, which gives the same result as
      // Long.valueOf(version).hashCode().
      return Long.hashCode(this.version);
   }

   @Override
   public String toString() {
      return "SyncCartDataRequest(version=" + this.version + ")";
   }
}
