/*
 * Holds the free trial's expiry and three bookkeeping numbers from JSON, with value equality and
 * hashing over all four fields and a shared all-zero instance reachable through getEmpty or
 * Companion. isExpiryChanged looks at expiry alone, so a change only to the other fields does not
 * count there even though equals would return false.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FreeTrialData {
   /**
    * Mask 15 is 1|2|4|8, so all four values become 0 whatever is passed; getEmpty returns this one
    * instance on every call.
    */
   private static final FreeTrialData EMPTY = new FreeTrialData(0L, 0L, 0L, 0L, 15, null);
   @SerializedName("expiry")
   private long expiry;
   @SerializedName("add_time")
   private long addTime;
   @SerializedName("upd_time")
   private long updTime;
   @SerializedName("ver_num")
   private long verNum;
   public static final FreeTrialData.Companion Companion = new FreeTrialData.Companion((DefaultConstructorMarker) null);

   public static final FreeTrialData getEmpty() {
      return EMPTY;
   }

   public final long getExpiry() {
      return this.expiry;
   }

   public final boolean isExpiryChanged(FreeTrialData other) {
      // A null argument counts as a change; otherwise only the two expiry values are compared.
      return !(other != null && this.expiry == other.expiry);
   }

   public FreeTrialData(long expiry, long addTime, long updTime, long verNum) {
      this.expiry = expiry;
      this.addTime = addTime;
      this.updTime = updTime;
      this.verNum = verNum;
   }

   // Default-argument constructor: each set bit in mask replaces the matching argument with 0
   public FreeTrialData(long expiry, long addTime, long updTime, long verNum, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? 0L : expiry, (mask & 2) != 0 ? 0L : addTime, (mask & 4) != 0 ? 0L : updTime, (mask & 8) == 0 ? verNum : 0L);
   }

   public FreeTrialData() {
      // Mask 15 again sets every field to 0, matching EMPTY, so new
      // FreeTrialData().equals(getEmpty()) is true.
      this(0L, 0L, 0L, 0L, 15, (DefaultConstructorMarker) null);
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof FreeTrialData) {
            if (this.expiry != ((FreeTrialData)other).expiry) {
               return false;
            }

            if (this.addTime != ((FreeTrialData)other).addTime) {
               return false;
            }

            if (this.updTime != ((FreeTrialData)other).updTime) {
               return false;
            }

            if (this.verNum != ((FreeTrialData)other).verNum) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      // Combines the four Long hashes with factor 31 over the same fields equals compares, so
      // equal objects get equal hashes.
      return ((Long.hashCode(this.expiry) * 31 + Long.hashCode(this.addTime)) * 31 + Long.hashCode(this.updTime)) * 31 + Long.hashCode(this.verNum);
   }

   public String toString() {
      return "FreeTrialData(expiry=" + this.expiry + ", addTime=" + this.addTime + ", updTime=" + this.updTime + ", verNum=" + this.verNum + ")";
   }

   public static final class Companion {
      public final FreeTrialData getEmpty() {
         return FreeTrialData.getEmpty();
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
