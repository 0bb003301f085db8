package com.dalveren.hamster.base.extension;

import com.dalveren.hamster.base.apm.api.module.DispatchType;
import com.dalveren.hamster.base.dispatcher.DispatcherHolder;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.y;

public final class DispatchKt {
   /**
    * IDLE shares the main dispatcher rather than having its own, so idle work runs on the main
    * thread.
    */
   public static final y toDispatcher(DispatchType type) {
      y dispatcher;
      switch(type) {
      case MAIN:
         dispatcher = DispatcherHolder.MAIN;
         break;
      case IDLE:
         dispatcher = DispatcherHolder.MAIN;
         break;
      case COMPUTE:
         dispatcher = DispatcherHolder.COMPUTE;
         break;
      case SINGLE:
         dispatcher = DispatcherHolder.SINGLE;
         break;
      case IO:
         dispatcher = DispatcherHolder.IO;
         break;
      // Reached only if DispatchType gains a value not handled here; it then throws instead of
      // returning null.
      default:
         throw new NoWhenBranchMatchedException();
      }

      return dispatcher;
   }
}
