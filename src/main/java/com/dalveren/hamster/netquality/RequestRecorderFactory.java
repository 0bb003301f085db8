/*
 * Builds the NetRequestRecorder held by NetQualityManager's lazy and passed into the status
 * tracker. invoke delegates to create, which throws a RuntimeException unless NetQualityManager
 * has been initialized.
 */
package com.dalveren.hamster.netquality;

import com.dalveren.hamster.netquality.recorder.NetRequestRecorder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RequestRecorderFactory extends Lambda implements Function0 {
   public static final RequestRecorderFactory INSTANCE = new RequestRecorderFactory();

   @Override
   public Object invoke() {
      return create();
   }

   public final NetRequestRecorder create() {

      if (NetQualityManager.instance.isInitialized()) {
         return  (new NetRequestRecorder());
      } else {
         throw (new RuntimeException("Please init NetQualityManager first!"));
      }

   }

   RequestRecorderFactory() {
      // Arity zero, matching Function0.
      super(0);
   }
}
