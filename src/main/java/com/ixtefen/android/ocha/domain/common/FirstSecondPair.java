/*
 * Holds two values with value equality: two pairs are equal when both first and second match by
 * Objects.equals, nulls included. of is a shorthand for the constructor.
 */
package com.ixtefen.android.ocha.domain.common;

import java.util.Objects;

public class FirstSecondPair<F, S> {
    public final F first;
    public final S second;

    public FirstSecondPair(F f, S s) {
        this.first = f;
        this.second = s;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof check accepts subclasses and rejects null.
        if (!(obj instanceof FirstSecondPair)) {
            return false;
        }
        FirstSecondPair firstSecondPair = (FirstSecondPair) obj;
        if (Objects.equals(firstSecondPair.first, this.first) && Objects.equals(firstSecondPair.second, this.second)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int firstHash;
        F f = this.first;
        int secondHash = 0;
        if (f == null) {
            firstHash = 0;
        } else {
            firstHash = f.hashCode();
        }
        S s = this.second;
        if (s != null) {
            secondHash = s.hashCode();
        }
        // Null members hash as 0, and XOR makes swapped pairs collide, so (a, b) and (b, a) share
        // a hash even though they are not equal.
        return firstHash ^ secondHash;
    }

    public static <A, B> FirstSecondPair<A, B> of(A a, B b) {
        return new FirstSecondPair<>(a, b);
    }
}
