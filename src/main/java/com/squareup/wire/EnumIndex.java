package com.squareup.wire;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Indexes an enum for fast tag to constant lookup.
 */
final class EnumIndex<E extends ProtoEnum> {

    private static final Comparator<ProtoEnum> BY_VALUE = new Comparator<ProtoEnum>() {
        @Override
        public int compare(ProtoEnum a1, ProtoEnum a2) {
            return compareValues(a1, a2);
        }

        public int compareValues(ProtoEnum a1, ProtoEnum a2) {
            return a1.getValue() - a2.getValue();
        }
    };
    private final Class<E> type;
    private final E[] constants;
    private final boolean isDense;
    private final int[] values;

    /**
     * Needs at least one constant. Sorted by getValue(); when values start at 1 and end at size, lookup
     * indexes directly, e.g. values 1, 2, 3 put tag 3 at index 2.
     */
    EnumIndex(Class<E> type) {
        this.type = type;
        constants = type.getEnumConstants();
        Arrays.sort(constants, BY_VALUE);
        int size = constants.length;
        if (constants[0].getValue() == 1 && constants[size - 1].getValue() == size) {
            isDense = true;
            values = null;
        } else {
            isDense = false;
            values = new int[size];
            for (int i = 0; i < size; i++) {
                values[i] = constants[i].getValue();
            }
        }
    }

    public int toValue(E constant) {
        return constant.getValue();
    }

    public E fromValue(int tag) {
        // A miss gives a negative index, which the catch turns into IllegalArgumentException.
        int binarySearchResult = isDense ? tag - 1 : Arrays.binarySearch(values, tag);
        try {
            return constants[binarySearchResult];
        } catch (IndexOutOfBoundsException unknownTag) {
            throw new IllegalArgumentException("Unknown enum tag " + tag + " for " + type.getCanonicalName());
        }
    }
}
