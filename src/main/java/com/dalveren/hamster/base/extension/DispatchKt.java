/*
 * Maps each DispatchType to a shared coroutine dispatcher from DispatcherHolder, so modules choose
 * a thread by enum instead of holding a dispatcher.
 */
package com.dalveren.hamster.base.extension;

import com.dalveren.hamster.base.apm.api.module.DispatchType;
import com.dalveren.hamster.base.coroutine.DispatcherHolder;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatchKt {
   public static final CoroutineDispatcher toDispatcher(DispatchType type) {
      CoroutineDispatcher dispatcher;
      switch(type) {
      case MAIN:
         dispatcher = DispatcherHolder.main;
         break;
      // IDLE resolves to the same main dispatcher as MAIN.
      case IDLE:
         dispatcher = DispatcherHolder.main;
         break;
      case COMPUTE:
         dispatcher = DispatcherHolder.background;
         break;
      case SINGLE:
         dispatcher = DispatcherHolder.single;
         break;
      case IO:
         dispatcher = DispatcherHolder.io;
         break;
      // Reached only by an enum constant with no case here; a null type fails earlier, when the
      // switch unboxes it.
      default:
         throw new NoWhenBranchMatchedException();
      }

      return dispatcher;
   }
}
