/*
 * Builds the NetStatusManager from the shared status monitor and request recorder. invoke
 * delegates to create, which throws a RuntimeException before init.
 */
package com.dalveren.hamster.netquality;

import com.dalveren.hamster.netquality.status.NetStatusManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StatusTrackerFactory extends Lambda implements Function0 {
   public static final StatusTrackerFactory INSTANCE = new StatusTrackerFactory();

   @Override
   public Object invoke() {
      return create();
   }

   public final NetStatusManager create() {
      if (NetQualityManager.instance.isInitialized()) {
         // Both arguments come from NetQualityManager's own lazies, so the tracker shares the same
         // observer and recorder instances as every other caller.
         return (NetStatusManager)(new NetStatusManager(NetQualityManager.statusMonitorOf(NetQualityManager.instance), NetQualityManager.instance.requestRecorder()));
      } else {
         throw (new RuntimeException("Please init NetQualityManager first!"));
      }
   }

   StatusTrackerFactory() {
      // Arity zero, matching Function0.
      super(0);
   }
}
