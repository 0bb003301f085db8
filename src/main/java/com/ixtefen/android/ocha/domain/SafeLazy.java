package com.ixtefen.android.ocha.domain;

import kotlin.b.b.k;

/**
 * Creates a value once, from the argument of the first call; later arguments are ignored.
 */
public class SafeLazy<T, A> {
    private kotlin.b.a.b_2<? super A, ? extends T> initializer;
    /**
     * The field is volatile so the unlocked fast-path read sees a fully built value.
     */
    private volatile T value;

    public SafeLazy(kotlin.b.a.b_2<? super A, ? extends T> creator) {
        k.d(creator, "creator");
        this.initializer = creator;
    }

    public final T get(A arg) {
        T current = this.value;
        if (current != null) {
            return current;
        }
        // The second check inside the lock stops two racing threads from both running the creator.
        synchronized (this) {
            T existing = this.value;
            if (existing != null) {
                return existing;
            }
            kotlin.b.a.b_2<? super A, ? extends T> creator = this.initializer;
            k.a(creator);
            T created = creator.a(arg);
            this.value = created;
            // the creator is only needed once
            this.initializer = null;
            return created;
        }
    }
}
