/*
 * Hands out a FastLazyImpl built around the initializer, typed only as kotlin Lazy.
 */
package com.dalveren.hamster.base.extension;

import kotlin.Lazy;

public final class FastLazyKt {
   public static final <T> Lazy<T> fastLazy(kotlin.jvm.functions.Function0<? extends T> initializer) {
      return (Lazy)(new FastLazyImpl(initializer));
   }
}
