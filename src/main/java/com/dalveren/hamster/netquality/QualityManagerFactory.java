/*
 * Builds the QualityManager that NetQualityManager hands out and that init starts. invoke
 * delegates to create, which throws a RuntimeException when called before NetQualityManager.init
 * has set its flag.
 */
package com.dalveren.hamster.netquality;

import com.dalveren.hamster.netquality.manager.QualityManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class QualityManagerFactory extends Lambda implements Function0 {
   public static final QualityManagerFactory INSTANCE = new QualityManagerFactory();

   @Override
   public Object invoke() {
      return create();
   }

   public final QualityManager create() {
      if (NetQualityManager.instance.isInitialized()) {
         return (QualityManager)(new QualityManager());
      } else {
         throw (new RuntimeException("Please init NetQualityManager first!"));
      }
   }

   QualityManagerFactory() {
      // Arity zero, matching Function0.
      super(0);
   }
}
