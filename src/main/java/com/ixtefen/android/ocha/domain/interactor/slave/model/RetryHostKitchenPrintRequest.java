/*
 * Gson body listing ids under the ids key. Two requests are equal when their lists hold the same
 * ids in the same order, and a null list is handled in equals, hashCode and toString.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class RetryHostKitchenPrintRequest {
   @SerializedName("ids")
   private List<String> ids;

   public RetryHostKitchenPrintRequest(List<String> ids) {
      this.ids = ids;
   }

   public final List<String> getIds() {
      return this.ids;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(!(other instanceof RetryHostKitchenPrintRequest)) {
         return false;
      }
      RetryHostKitchenPrintRequest that = (RetryHostKitchenPrintRequest)other;
      // Objects.equals treats two null lists as equal and a null list as unequal to any list.
      return Objects.equals(this.ids, that.ids);
   }

   @Override
   public int hashCode() {
      List<String> ids = this.ids;
      // A null list hashes to 0, so it agrees with equals on null.
      return ids != null?ids.hashCode():0;
   }

   @Override
   public String toString() {
      return "RetryHostKitchenPrintRequest(ids=" + this.ids + ")";
   }
}
