/*
 * Builds the NetworkStatusObserver for NetQualityManager's lazy; unlike the other factories it has
 * no init check, so the observer can be created before init.
 */
package com.dalveren.hamster.netquality;

import com.dalveren.hamster.netquality.status.NetworkStatusObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StatusMonitorFactory extends Lambda implements Function0 {
   public static final StatusMonitorFactory INSTANCE = new StatusMonitorFactory();

   @Override
   public Object invoke() {
      return create();
   }

   public final NetworkStatusObserver create() {
      return new NetworkStatusObserver();
   }

   StatusMonitorFactory() {
      // Arity zero, matching Function0.
      super(0);
   }
}
