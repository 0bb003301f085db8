/*
 * Wraps the free_trial payload of an update, with equality and hashing passed on to FreeTrialData.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FreeTrialUpdatedEvent {
   @SerializedName("free_trial")
   private FreeTrialData freeTrial;

   public final FreeTrialData getFreeTrial() {
      return this.freeTrial;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof FreeTrialUpdatedEvent) {
            // Intrinsics.areEqual treats two null trials as equal and otherwise calls
            // FreeTrialData.equals, which compares all four fields.
            if (!Intrinsics.areEqual(this.freeTrial, ((FreeTrialUpdatedEvent)other).freeTrial)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      FreeTrialData freeTrial = this.freeTrial;
      // A null trial hashes to 0, matching two null-holding events being equal.
      return freeTrial != null ? freeTrial.hashCode() : 0;
   }

   public String toString() {
      return "FreeTrialUpdatedEvent(freeTrialData=" + this.freeTrial + ")";
   }
}
