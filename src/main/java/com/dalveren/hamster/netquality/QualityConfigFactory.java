/*
 * Builds the QualityConfig for NetQualityManager's lazy holder on first access. invoke delegates
 * to create, which throws a RuntimeException if init has not yet set the initialized flag.
 */
package com.dalveren.hamster.netquality;

import com.dalveren.hamster.netquality.config.QualityConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class QualityConfigFactory extends Lambda implements Function0 {
   public static final QualityConfigFactory INSTANCE = new QualityConfigFactory();

   @Override
   public Object invoke() {
      return create();
   }

   public final QualityConfig create() {
      if (NetQualityManager.instance.isInitialized()) {
         return (QualityConfig)(new QualityConfig());
      } else {
         throw (new RuntimeException("Please init NetQualityManager first!"));
      }
   }

   QualityConfigFactory() {
      // Arity zero, matching Function0.
      super(0);
   }
}
