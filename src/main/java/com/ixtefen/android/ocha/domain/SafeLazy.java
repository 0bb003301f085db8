/*
 * Creates a value on first use from a one-argument creator and shares it across threads using
 * double-checked locking. Once the value is set, get returns it without locking. Otherwise get
 * locks, runs the creator with the given argument, stores the result and drops the creator.
 */
package com.ixtefen.android.ocha.domain;

import kotlin.jvm.internal.Intrinsics;

public class SafeLazy<T, A> {
    private kotlin.jvm.functions.Function1<? super A, ? extends T> initializer;
    private volatile T value;

    public SafeLazy(kotlin.jvm.functions.Function1<? super A, ? extends T> creator) {
        Intrinsics.checkNotNullParameter(creator, "creator");
        this.initializer = creator;
    }

    public final T get(A arg) {
        T current = this.value;
        if (current != null) {
            return current;
        }
        synchronized (this) {
            // The value is rechecked under the lock because another thread may have created it
            // while this one waited. Only the argument of the call that actually creates the value
            // is used.
            T existing = this.value;
            if (existing != null) {
                return existing;
            }
            kotlin.jvm.functions.Function1<? super A, ? extends T> creator = this.initializer;
            Intrinsics.checkNotNull(creator);
            T created = creator.invoke(arg);
            this.value = created;
            // the creator is only needed once
            this.initializer = null;
            return created;
        }
    }
}
