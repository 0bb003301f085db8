package com.dalveren.hamster.base.extension;

import kotlin.g;

public final class FastLazyKt {
   /**
    * Wraps the initializer in FastLazyImpl and returns it as a plain lazy.
    */
   public static final <T> g<T> fastLazy(kotlin.b.a.a_2<? extends T> initializer) {
      return (g)(new FastLazyImpl(initializer));
   }
}
