/*
 * An ApiResponse that carries the host's list of kitchen print tasks under the printList key.
 * Equality, hash and text form depend only on that list, not on any inherited fields.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.AndroidKitchenPrintTaskRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class GetHostKitchenFailedPrintResponse extends ApiResponse {
   /**
    * This key is camelCase, unlike the snake_case keys in the sibling models.
    */
   @SerializedName("printList")
   private List<AndroidKitchenPrintTaskRequest> printList;

   public GetHostKitchenFailedPrintResponse(List<AndroidKitchenPrintTaskRequest> printList) {
      super();
      this.printList = printList;
   }

   public final List<AndroidKitchenPrintTaskRequest> getPrintList() {
      return this.printList;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(!(other instanceof GetHostKitchenFailedPrintResponse)) {
         return false;
      }
      GetHostKitchenFailedPrintResponse that = (GetHostKitchenFailedPrintResponse)other;
      // super.equals is not called, so responses that differ only in inherited fields compare
      // equal.
      return Objects.equals(this.printList, that.printList);
   }

   @Override
   public int hashCode() {
      // Unlike equals, this reads printList directly, so the list must be non-null whenever the
      // response is hashed.
      return this.printList.hashCode();
   }

   @Override
   public String toString() {
      return "GetHostKitchenFailedPrintResponse(printList=" + this.printList + ")";
   }
}
