/*
 * Builds the SignalStrengthManager that init starts listening through. invoke delegates to create,
 * which throws a RuntimeException when NetQualityManager is not yet initialized, so signal
 * strength cannot be reached before init.
 */
package com.dalveren.hamster.netquality;

import com.dalveren.hamster.netquality.strength.SignalStrengthManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SignalStrengthFactory extends Lambda implements Function0 {
   public static final SignalStrengthFactory INSTANCE = new SignalStrengthFactory();

   @Override
   public Object invoke() {
      return create();
   }

   public final SignalStrengthManager create() {
      if (NetQualityManager.instance.isInitialized()) {
         return (SignalStrengthManager)(new SignalStrengthManager());
      } else {
         throw (new RuntimeException("Please init NetQualityManager first!"));
      }
   }

   SignalStrengthFactory() {
      // Arity zero, matching Function0.
      super(0);
   }
}
