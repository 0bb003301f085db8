/*
 * Checks that the initializer is non-null and returns a Lazy backed by FastLazyImpl built from
 * that initializer.
 */
package com.dalveren.hamster.netquality.utils;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LazyKt {
    public static final <T> Lazy<T> lazyFast(Function0<? extends T> initializer) {
        Intrinsics.checkParameterIsNotNull(initializer, "initializer");
        return (Lazy)(new FastLazyImpl(initializer));
    }
}
