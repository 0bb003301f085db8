/*
 * Suspend and resume hooks written in continuation-passing form: each takes a Continuation and
 * returns a result or a suspension marker. The DefaultImpls bodies return Unit.INSTANCE directly
 * and never touch the continuation, so a default hook completes at once without suspending.
 */
package com.dalveren.hamster.base.apm.api.module;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LifecycleSuspend {

  @Nullable
  java.lang.Object onSuspend(@NotNull Continuation<? super Unit> continuation);

  @Nullable
  java.lang.Object onResume(@NotNull Continuation<? super Unit> continuation);

  final class DefaultImpls {
    public static java.lang.Object onSuspend(LifecycleSuspend _this, Continuation<? super Unit> r) {
      return Unit.INSTANCE;
    }
    public static java.lang.Object onResume(LifecycleSuspend _this, Continuation<? super Unit> r) {
      return Unit.INSTANCE;
    }
  }
}
