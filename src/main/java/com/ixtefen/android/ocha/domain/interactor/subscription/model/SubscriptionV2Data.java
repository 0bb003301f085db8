/*
 * Holds the shop's subscription state from JSON: whether one is required, its expiry, grace period
 * end and warning start, plus bookkeeping times. Checks compare those times with
 * TimeUtils.currentTime() or with an earlier snapshot, and a shared all-default instance is
 * reachable through getEmpty or Companion.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.model;

import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SubscriptionV2Data {
   /**
    * Created with every field false, 0 or null; getEmpty hands out this one object, so setExpiry
    * on it changes what every later getEmpty caller sees.
    */
   private static final SubscriptionV2Data EMPTY = new SubscriptionV2Data();

   @SerializedName("enabled")
   private boolean enabled;

   @SerializedName("shop_id")
   private long shopId;

   @SerializedName("shop_name")
   private String shopName;

   @SerializedName("subscription_required")
   private boolean subscriptionRequired;

   @SerializedName("expiry")
   private long expiry;

   @SerializedName("grace_period_end")
   private long gracePeriodEnd;

   @SerializedName("expiry_warning_start")
   private long expiryWarningStart;

   @SerializedName("add_time")
   private long addTime;

   @SerializedName("upd_time")
   private long updTime;

   @SerializedName("ver_num")
   private long verNum;

   public static final SubscriptionV2Data.Companion Companion = new SubscriptionV2Data.Companion((DefaultConstructorMarker) null);

   public static final SubscriptionV2Data getEmpty() {
      return EMPTY;
   }

   public final boolean isSubscriptionRequired() {
      return this.subscriptionRequired;
   }

   public final void setExpiry(long expiry) {
      this.expiry = expiry;
   }

   public final long getExpiry() {
      return this.expiry;
   }

   public final long getGracePeriodEnd() {
      return this.gracePeriodEnd;
   }

   /**
    * Whether the shop's subscription runs until a set time.
    */
   public final boolean hasExpiryTime() {
      return this.expiry > 0L;
   }

   public final long getExpiryWarningStart() {
      return this.expiryWarningStart;
   }

   public final boolean isInEffect() {
      // True only when a subscription is required and expiry is at or before the current time.
      return this.expiry <= TimeUtils.currentTime() && this.subscriptionRequired;
   }

   public final boolean isInWarning() {
      // Repeats the subscriptionRequired check; a warning start of 0 never triggers a warning.
      return !this.isInEffect() && this.expiryWarningStart != 0L && this.expiryWarningStart < TimeUtils.currentTime() && this.subscriptionRequired;
   }

   public final boolean isExpired() {
      // Compares the two stored times only, without the clock; expiry 100 and gracePeriodEnd 200
      // gives true.
      return this.expiry < gracePeriodEnd;
   }

   public final boolean isChangedFrom(SubscriptionV2Data from) {
      // Unlike ImsDeviceData.isChangedFrom, a null from gives false; only subscriptionRequired,
      // expiry and gracePeriodEnd are compared.
      return from != null && (this.subscriptionRequired != from.subscriptionRequired || this.expiry != from.expiry || this.gracePeriodEnd != from.gracePeriodEnd);
   }

   public static final class Companion {
      public final SubscriptionV2Data getEmpty() {
         return SubscriptionV2Data.getEmpty();
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
