/*
 * Three subscription alert levels, REMIND, WARNING and BLOCKED, plus a companion object with no
 * members.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SubscriptionAlertType {
   REMIND,
   WARNING,
   BLOCKED;

   public static final SubscriptionAlertType.Companion Companion = new SubscriptionAlertType.Companion((DefaultConstructorMarker)null);

   public static final class Companion {
      private Companion() {
      }

      /**
       * The marker constructor only delegates to the private one.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
