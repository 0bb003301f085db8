package com.squareup.wire;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Indexes an enum for fast tag to constant lookup.
 */
final class a_2<E extends i> {

    private static final Comparator<i> a = new Comparator<i>() {
        @Override
        public int compare(i a1, i a2) {
            return a(a1, a2);
        }

        public int a(i a1, i a2) {
            return a1.a() - a2.a();
        }
    };
    private final Class<E> b;
    private final E[] d;
    private final boolean e;
    private final int[] c;

    /**
     * Needs at least one constant. Sorted by a(); when values start at 1 and end at size, lookup
     * indexes directly, e.g. values 1, 2, 3 put tag 3 at index 2.
     */
    a_2(Class<E> type) {
        this.b = type;
        d = type.getEnumConstants();
        Arrays.sort(d, a);
        int size = d.length;
        if (d[0].a() == 1 && d[size - 1].a() == size) {
            e = true;
            c = null;
        } else {
            e = false;
            c = new int[size];
            for (int i = 0; i < size; i++) {
                c[i] = d[i].a();
            }
        }
    }

    public int a(E constant) {
        return constant.a();
    }

    public E a(int tag) {
        // A miss gives a negative index, which the catch turns into IllegalArgumentException.
        int binarySearchResult = e ? tag - 1 : Arrays.binarySearch(c, tag);
        try {
            return d[binarySearchResult];
        } catch (IndexOutOfBoundsException unknownTag) {
            throw new IllegalArgumentException("Unknown enum tag " + tag + " for " + b.getCanonicalName());
        }
    }
}
