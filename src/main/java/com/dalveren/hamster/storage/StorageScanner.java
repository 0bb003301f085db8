/*
 * Walks a directory tree and records three results: the total bytes of all files, the largest
 * files in the files list, and the largest parent directories in topFiles. Each file adds its
 * length to the total, competes for a place among the largest files, and adds its length to its
 * direct parent's entry in dirCache. After the walk, topFiles is rebuilt from dirCache. Calls to
 * scan add into the same totals, caches and file list; only topFiles is rebuilt each time.
 */
package com.dalveren.hamster.storage;

import com.dalveren.hamster.base.apm.api.storage.StorageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.io.FileTreeWalk;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StorageScanner {
    /**
     * Holds at most maxCount file entries, sorted largest first.
     */
    private final ArrayList<StorageInfo.Entry> files;
    private long totalSize;

    private final int maxCount;
    /**
     * Holds directory entries, not files: the maxCount largest parents by summed file size.
     */
    private final ArrayList<StorageInfo.Entry> topFiles;

    private final Integer limit;
    private final HashMap<String, StorageInfo.Entry> dirCache;
    private final Comparator<StorageInfo.Entry> sizeComparator;

    public final long getTotalSize() {
        return this.totalSize;
    }

    public final ArrayList<StorageInfo.Entry> getFiles() {
        return this.files;
    }

    public final ArrayList<StorageInfo.Entry> getTopFiles() {
        return this.topFiles;
    }

    public StorageScanner() {
        // Mask 3 selects both defaults in the four-argument constructor, giving maxCount 5 and no
        // depth limit.
        this(0, null, 3, null);
    }

    public StorageScanner(int maxCount, Integer limit) {
        this.maxCount = maxCount;
        this.limit = limit;
        this.sizeComparator = SizeComparator.INSTANCE;
        this.dirCache = new HashMap();
        this.files = new ArrayList();
        this.topFiles = new ArrayList();
    }

    public final void scan(File root) {
        if (!root.exists()) {
            return;
        }
        FileTreeWalk walk = kotlin.io.FilesKt.walkTopDown(root);
        Integer num = this.limit;
        // Kotlin counts the root as depth 0, so a limit of 1 visits the root and its direct
        // children.
        if (num != null) {
            // the walk is immutable, the depth limit lives in the returned copy
            walk = walk.maxDepth(num.intValue());
        }
        Iterator<File> iterator = walk.iterator();
        while (iterator.hasNext()) {
            File child = iterator.next();
            if (child.isFile()) {
                long length = child.length();
                List<StorageInfo.Entry> fileList = this.files;
                String absolutePath = child.getAbsolutePath();
                addTopFile(fileList, new StorageInfo.Entry(absolutePath, child.lastModified(), length));
                this.totalSize += length;
                String parent = child.getParent();
                // A file with no parent path still counts toward totalSize and the file list, but
                // belongs to no directory.
                if (parent != null) {
                    File parentDir = new File(parent);
                    HashMap hashMap = this.dirCache;
                    Object dirEntry = hashMap.get(parent);
                    if (dirEntry == null) {
                        dirEntry = new StorageInfo.Entry(parent, parentDir.lastModified(), 0L);
                        hashMap.put(parent, dirEntry);
                    }
                    StorageInfo.Entry entry = (StorageInfo.Entry) dirEntry;
                    // Only the direct parent gains the size; a file two levels down does not add
                    // to the grandparent's entry.
                    entry.setSize(entry.getSize() + length);
                }
            }
        }
        this.topFiles.clear();
        Collection<StorageInfo.Entry> values = this.dirCache.values();
        // Sorts all directory entries largest first and copies the first maxCount into topFiles;
        // with maxCount 0 it stays empty.
        kotlin.sequences.SequencesKt.toCollection(kotlin.sequences.SequencesKt.take(kotlin.sequences.SequencesKt.sortedWith(kotlin.collections.CollectionsKt.asSequence(values), this.sizeComparator), this.maxCount), this.topFiles);
    }

    private final void addTopFile(List<StorageInfo.Entry> list, StorageInfo.Entry entry) {
        // A maxCount of 0 keeps no files at all.
        if (this.maxCount == 0) {
            return;
        }
        if (list.size() < this.maxCount) {
            list.add(entry);
        } else {
            // The list is re-sorted after every add, so its last element is always the smallest.
            // Example with maxCount 2 and sizes [10, 7]: a file of 8 evicts 7, giving [10, 8]; a
            // file of 7 ties with the smallest and is dropped.
            StorageInfo.Entry smallest = list.get(list.size() - 1);
            if (entry.getSize() <= smallest.getSize()) {
                return;
            }
            list.remove(smallest);
            list.add(entry);
        }
        Collections.sort(list, this.sizeComparator);
    }

    public StorageScanner(int maxCount, Integer limit, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 5 : maxCount, (mask & 2) != 0 ? null : limit);
    }

    static final class SizeComparator<T> implements Comparator<T> {
        public static final SizeComparator INSTANCE = new SizeComparator<>();

        public final int compareBySize(StorageInfo.Entry left, StorageInfo.Entry right) {
            // Arguments are swapped to sort descending: sizes 3 and 9 give a positive result,
            // placing 9 first.
            return Long.compare(right.getSize(), left.getSize());
        }

        @Override
        public int compare(Object left, Object right) {
            return compareBySize((StorageInfo.Entry) left, (StorageInfo.Entry) right);
        }
    }
}
