package com.dalveren.hamster.storage;

import com.dalveren.hamster.base.apm.api.storage.StorageInfo;

import java.util.Comparator;

/**
 * Orders entries by size, largest first.
 */
final class StorageScanner$SizeComparator<T> implements Comparator<T> {
    public static final StorageScanner$SizeComparator INSTANCE = new StorageScanner$SizeComparator<>();

    public final int compareBySize(StorageInfo.Entry left, StorageInfo.Entry right) {
        // Arguments are swapped for descending order; Long.compare avoids the overflow of
        // subtracting sizes.
        return Long.compare(right.getSize(), left.getSize());
    }

    @Override
    public int compare(Object left, Object right) {
        return compareBySize((StorageInfo.Entry) left, (StorageInfo.Entry) right);
    }
}
