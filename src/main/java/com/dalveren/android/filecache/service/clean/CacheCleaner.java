/*
 * Builds cache clean triggers and performs the deletions they ask for on a cache directory given
 * as a path string. The factory methods set every unused limit to MAX_VALUE, and trimDirectory
 * reads that value as "no limit" and skips that filter. trimDirectory passes regular files, newest
 * first, through age, size and count filters. Each filter adds the files it rejects to one shared
 * list, which is deleted at the end. When a trigger asks for it, clearDirectory then removes empty
 * directories.
 */
package com.dalveren.android.filecache.service.clean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import com.dalveren.android.filecache.service.file.FileExtensionsKt;
import kotlin.Unit;
import kotlin.collections.IndexedValue;
import kotlin.coroutines.Continuation;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class CacheCleaner {
    public static final CacheCleaner INSTANCE = new CacheCleaner();

    private CacheCleaner() {
    }

    /**
     * Default-argument bridge: bit 4 of mask means clearAfter was omitted, so it becomes false;
     * marker is not read.
     */
    public static CleanTrigger createTriggerByCount$default(CacheCleaner cacheCleaner, TriggerType triggerType, int maxCount, boolean clearAfter, int mask, Object marker) {
        if ((mask & 4) != 0) {
            clearAfter = false;
        }
        return cacheCleaner.createTriggerByCount(triggerType, maxCount, clearAfter);
    }

    /**
     * Only the count limit survives: mask 10 (bits 2 and 8) replaces the placeholder 0 age and 0
     * size with Long.MAX_VALUE, so trimDirectory runs only the count filter.
     */
    public final CleanTrigger createTriggerByCount(TriggerType triggerType, int maxCount, boolean clearAfter) {
        return createTrigger$default(this, triggerType, 0, maxCount, 0, clearAfter, 10, null);
    }

    public static CleanTrigger createTriggerByAge$default(CacheCleaner cacheCleaner, TriggerType triggerType, long maxAge, boolean clearAfter, int mask, Object marker) {
        if ((mask & 4) != 0) {
            clearAfter = false;
        }
        return cacheCleaner.createTriggerByAge(triggerType, maxAge, clearAfter);
    }

    /**
     * Mask 12 (bits 4 and 8) replaces the 0 count and 0 size with their MAX_VALUE, leaving only
     * the age filter active.
     */
    public final CleanTrigger createTriggerByAge(TriggerType triggerType, long maxAge, boolean clearAfter) {
        return createTrigger$default(this, triggerType, maxAge, 0, 0, clearAfter, 12, null);
    }

    /**
     * Each mask bit marks an omitted argument: 2 age, 4 count, 8 size, 16 clearAfter. An omitted
     * limit becomes MAX_VALUE, the value the cleaner treats as unlimited.
     */
    public static CleanTrigger createTrigger$default(CacheCleaner cacheCleaner, TriggerType triggerType, long maxAge, int maxCount, long maxSize, boolean clearAfter, int mask, Object marker) {
        if ((mask & 2) != 0) {
            maxAge = Long.MAX_VALUE;
        }
        if ((mask & 4) != 0) {
            maxCount = Integer.MAX_VALUE;
        }
        if ((mask & 8) != 0) {
            maxSize = Long.MAX_VALUE;
        }
        if ((mask & 16) != 0) {
            clearAfter = false;
        }
        return cacheCleaner.createTrigger(triggerType, maxAge, maxCount, maxSize, clearAfter);
    }

    public final CleanTrigger createTrigger(TriggerType triggerType, long maxAge, int maxCount, long maxSize, boolean clearAfter) {
        return new ConfiguredCleanTrigger(maxAge, maxCount, maxSize, clearAfter, triggerType, triggerType);
    }

    public static CleanTrigger createTriggerBySize$default(CacheCleaner cacheCleaner, TriggerType triggerType, long maxSize, boolean clearAfter, int mask, Object marker) {
        if ((mask & 4) != 0) {
            clearAfter = false;
        }
        return cacheCleaner.createTriggerBySize(triggerType, maxSize, clearAfter);
    }

    /**
     * Mask 6 (bits 2 and 4) sets age and count to MAX_VALUE, so maxSize is the only limit.
     */
    public final CleanTrigger createTriggerBySize(TriggerType triggerType, long maxSize, boolean clearAfter) {
        return createTrigger$default(this, triggerType, 0, 0, maxSize, clearAfter, 6, null);
    }

    /**
     * Deletes regular files under fileKey that break any enabled limit, judged newest first. The
     * filters run in the order age, size, count, and each one sees only the files the earlier ones
     * kept. With maxCount 10, the ten newest files that passed age and size stay.
     */
    private final void trimDirectory(String fileKey, long maxAgeMillis, int maxCount, long maxSizeByte) {
        ArrayList deleteFiles = new ArrayList();
        long nowMillis = System.currentTimeMillis();
        // Running byte total of kept files, shared with SizeFilter across all of its calls.
        Ref.LongRef totalSizeByte = new Ref.LongRef();
        totalSizeByte.element = 0;
        // The filters collect rejected files into deleteFiles; the sequence is consumed only to run them
        Sequence seq = FileExtensionsKt.traverseCache(new File(fileKey));
        if (maxAgeMillis < Long.MAX_VALUE) {
            seq = SequencesKt.filter(seq, new AgeFilter(maxAgeMillis, nowMillis, deleteFiles));
        }
        if (maxSizeByte < Long.MAX_VALUE) {
            seq = SequencesKt.filter(seq, new SizeFilter(maxSizeByte, totalSizeByte, deleteFiles));
        }
        if (maxCount < Integer.MAX_VALUE) {
            // withIndex numbers the survivors from 0 in newest-first order; EntryFileMapper
            // unwraps them back to File so the sequence type stays the same.
            seq = SequencesKt.map(SequencesKt.filter(SequencesKt.withIndex(seq), new CountFilter(maxCount, deleteFiles)), EntryFileMapper.INSTANCE);
        }
        SequencesKt.toList(seq);
        Iterator it = deleteFiles.iterator();
        while (it.hasNext()) {
            ((File) it.next()).delete();
        }
    }

    /**
     * Deletes empty directories met in a top-down walk of fileKey, including fileKey itself when
     * it is empty. A parent is tested before its children, so a directory holding only empty
     * subdirectories stays after this call.
     */
    private final void clearDirectory(String fileKey) {
        Sequence seq = SequencesKt.filter(FilesKt.walk(new File(fileKey), FileWalkDirection.TOP_DOWN), CacheCleaner.EmptyDirFilter.INSTANCE);
        Iterator it = seq.iterator();
        while (it.hasNext()) {
            ((File) it.next()).delete();
        }
    }

    /**
     * MAX_VALUE marks a disabled limit and is kept as it is; any other value is divided as an
     * integer, e.g. 10 becomes 5 and 3 becomes 1.
     */
    private final int halve(int maxLimit) {
        return maxLimit == Integer.MAX_VALUE ? maxLimit : maxLimit / 2;
    }

    private final long halve(long maxLimit) {
        return maxLimit == Long.MAX_VALUE ? maxLimit : maxLimit / 2;
    }

    static final class EntryFileMapper extends Lambda<File> implements Function1<IndexedValue<? extends File>, File> {
        public static final EntryFileMapper INSTANCE = new EntryFileMapper();

        EntryFileMapper() {
            super(1);
        }

        @Override
        public final File invoke(IndexedValue<? extends File> kv) {
            return kv.getValue();
        }
    }

    static final class EmptyDirFilter extends Lambda<Boolean> implements Function1<File, Boolean> {
        public static final EmptyDirFilter INSTANCE = new EmptyDirFilter();

        EmptyDirFilter() {
            super(1);
        }

        /**
         * Accepts directories with no entries. A null listing, which listFiles returns on an I/O
         * error, also counts as empty. Regular files are rejected.
         */
        public final boolean accept(File it) {
            if (!it.isDirectory()) {
                return false;
            }
            File[] listFiles = it.listFiles();
            Integer valueOf = listFiles != null ? Integer.valueOf(listFiles.length) : null;
            return valueOf == null || valueOf.equals(0);
        }

        @Override
        public Boolean invoke(File file) {
            return Boolean.valueOf(accept(file));
        }
    }

    public static final class ConfiguredCleanTrigger extends CleanTrigger {
        final boolean clearAfter;
        final long maxAge;
        final int maxCount;
        final long maxSize;
        final TriggerType type;

        @Override
        public Object trim(String fileKey, boolean fileOnly, Continuation<? super Unit> continuation) {
            CacheCleaner.INSTANCE.trimDirectory(fileKey, this.maxAge, this.maxCount, this.maxSize);
            // The empty-directory sweep runs after the files are gone, so directories the trim
            // emptied can go in the same call.
            if (this.clearAfter) {
                INSTANCE.clearDirectory(fileKey);
            }
            return Unit.INSTANCE;
        }

        @Override
        public Object shrink(String fileKey, boolean fileOnly, Continuation<? super Unit> continuation) {
            // When fileOnly is true the limits are halved, e.g. a 10-file count keeps 5. Otherwise
            // every regular file under fileKey is deleted, whatever the limits.
            if (fileOnly) {
                INSTANCE.trimDirectory(fileKey, INSTANCE.halve(this.maxAge), INSTANCE.halve(this.maxCount), INSTANCE.halve(this.maxSize));
            } else {
                // Files are deleted while the lazy walk is still iterating; only regular files
                // match, so directories are left for clearDirectory.
                Sequence seq = SequencesKt.filter(FilesKt.walk(new File(fileKey), FileWalkDirection.TOP_DOWN), CacheCleaner.ConfiguredCleanTrigger.FileOnlyFilter.INSTANCE);
                Iterator it = seq.iterator();
                while (it.hasNext()) {
                    ((File) it.next()).delete();
                }
            }
            if (this.clearAfter) {
                INSTANCE.clearDirectory(fileKey);
            }
            return Unit.INSTANCE;
        }

        static final class FileOnlyFilter extends Lambda<Boolean> implements Function1<File, Boolean> {
            public static final FileOnlyFilter INSTANCE = new FileOnlyFilter();

            FileOnlyFilter() {
                super(1);
            }

            public final boolean accept(File it) {
                return it.isFile();
            }

            @Override
            public Boolean invoke(File file) {
                return Boolean.valueOf(accept(file));
            }
        }

        ConfiguredCleanTrigger(long maxAge, int maxCount, long maxSize, boolean clearAfter, TriggerType type, TriggerType triggerType) {
            super(triggerType);
            this.maxAge = maxAge;
            this.maxCount = maxCount;
            this.maxSize = maxSize;
            this.clearAfter = clearAfter;
            this.type = type;
        }
    }

    /**
     * Keeps files, newest first, while their running total stays within maxSizeByte. A file that
     * would overflow the budget is recorded for deletion, but later smaller files may still fit:
     * with a limit of 100 and sizes 60, 50 and 30, the 50 is deleted and the 60 and 30 stay.
     */
    static final class SizeFilter extends Lambda<Boolean> implements Function1<File, Boolean> {
        final ArrayList deleteFiles;
        final long maxSizeByte;
        final Ref.LongRef totalSizeByte;

        @Override
        public Boolean invoke(File file) {
            return Boolean.valueOf(accept(file));
        }

        public final boolean accept(File file) {
            long fileSize = file.length();
            if (this.totalSizeByte.element + fileSize > this.maxSizeByte) {
                this.deleteFiles.add(file);
                return false;
            }
            this.totalSizeByte.element += fileSize;
            return true;
        }

        SizeFilter(long maxSizeByte, Ref.LongRef totalSizeByte, ArrayList deleteFiles) {
            super(1);
            this.maxSizeByte = maxSizeByte;
            this.totalSizeByte = totalSizeByte;
            this.deleteFiles = deleteFiles;
        }
    }

    /**
     * Keeps files modified less than maxAgeMillis before nowMillis; any file that old or older is
     * recorded for deletion. With a three-day limit, a four-day-old file goes.
     */
    static final class AgeFilter extends Lambda<Boolean> implements Function1<File, Boolean> {
        final ArrayList deleteFiles;
        final long maxAgeMillis;
        final long nowMillis;

        @Override
        public Boolean invoke(File file) {
            return Boolean.valueOf(accept(file));
        }

        public final boolean accept(File file) {
            if (this.nowMillis - file.lastModified() < this.maxAgeMillis) {
                return true;
            }
            this.deleteFiles.add(file);
            return false;
        }

        AgeFilter(long maxAgeMillis, long nowMillis, ArrayList deleteFiles) {
            super(1);
            this.maxAgeMillis = maxAgeMillis;
            this.nowMillis = nowMillis;
            this.deleteFiles = deleteFiles;
        }
    }

    /**
     * Keeps entries whose zero-based index is below maxCount and records the rest. With maxCount
     * 10, indices 0 to 9 stay and index 10 onward is deleted.
     */
    static final class CountFilter extends Lambda<Boolean> implements Function1<IndexedValue<? extends File>, Boolean> {
        final ArrayList deleteFiles;
        final int maxCount;

        @Override
        public Boolean invoke(IndexedValue<? extends File> entry) {
            return Boolean.valueOf(accept(entry));
        }

        public final boolean accept(IndexedValue<? extends File> entry) {
            int index = entry.component1();
            File file = entry.component2();
            if (index < this.maxCount) {
                return true;
            }
            this.deleteFiles.add(file);
            return false;
        }

        CountFilter(int maxCount, ArrayList deleteFiles) {
            super(1);
            this.maxCount = maxCount;
            this.deleteFiles = deleteFiles;
        }
    }
}
