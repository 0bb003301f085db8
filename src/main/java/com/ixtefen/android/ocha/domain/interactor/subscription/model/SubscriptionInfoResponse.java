/*
 * Extends ApiResponse with three optional sections: the shop subscription, rental hardware data
 * and free trial data.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

public final class SubscriptionInfoResponse extends ApiResponse {
   /**
    * Getters return each deserialised field as is; a missing key leaves null rather than EMPTY or
    * getDefault().
    */
   @SerializedName("subscription")
   private SubscriptionV2Data subscription;

   @SerializedName("rental_hardware")
   private ImsDeviceData rentalHardware;

   @SerializedName("free_trial")
   private FreeTrialData freeTrial;

   public final SubscriptionV2Data getSubscription() {
      return this.subscription;
   }

   public final ImsDeviceData getRentalHardware() {
      return this.rentalHardware;
   }

   public final FreeTrialData getFreeTrial() {
      return this.freeTrial;
   }
}
