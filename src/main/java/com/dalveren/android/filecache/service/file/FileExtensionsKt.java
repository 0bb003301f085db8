/*
 * File helpers for the cache: creating files and directories on demand, resetting a file to empty,
 * appending text without letting I/O errors escape, and listing a tree's regular files newest
 * first. Most failures come back as boolean results or log lines, but ensureEmpty rethrows I/O
 * errors unchecked.
 */
package com.dalveren.android.filecache.service.file;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Comparator;

import com.dalveren.android.filecache.service.FileCacheService;
import com.dalveren.android.filecache.service.log.FileCacheLogger;
import kotlin.Unit;
import kotlin.comparisons.ComparisonsKt;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class FileExtensionsKt {
    /**
     * Returns true only when the path ends up as a regular file. An existing directory gives
     * false. A missing file gets its parents made first, and an IOException is logged and turned
     * into false.
     */
    public static final boolean ensureFileExist(File $this$ensureFileExist) {
        if ($this$ensureFileExist.exists()) {
            return $this$ensureFileExist.isFile();
        }
        File parentFile = $this$ensureFileExist.getParentFile();
        if (parentFile == null || ensureDirExist(parentFile)) {
            try {
                return $this$ensureFileExist.createNewFile();
            } catch (IOException ex) {
                FileCacheLogger.INSTANCE.error("FileExtension", "[ensureFileExist] fail: " + ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * An existing path passes only if it is a directory; otherwise mkdirs creates the whole chain
     * of directories.
     */
    public static final boolean ensureDirExist(File $this$ensureDirExist) {
        if ($this$ensureDirExist.exists()) {
            return $this$ensureDirExist.isDirectory();
        }
        return $this$ensureDirExist.mkdirs();
    }

    /**
     * A missing path is created, and an empty regular file is left alone. Anything else is deleted
     * and recreated, so an empty directory is replaced by an empty file, while a non-empty
     * directory, which delete refuses, gives false.
     */
    public static final boolean ensureEmpty(File $this$ensureEmpty) {
        try {
            if (!$this$ensureEmpty.exists()) {
                return ensureFileExist($this$ensureEmpty);
            }
            if ($this$ensureEmpty.isFile() && $this$ensureEmpty.length() == 0) {
                return true;
            }
            if (!$this$ensureEmpty.delete()) {
                return false;
            }
            return $this$ensureEmpty.createNewFile();
        } catch (IOException ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Appends to the file in the platform default charset, runs block on the writer, then flushes.
     * If opening fails, the block is skipped and the error is logged only in debug mode.
     */
    public static final void safelyWrite(File $this$safelyWrite, Function1<? super BufferedWriter, Unit> block) {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream($this$safelyWrite, true)));
        } catch (Throwable t) {
            if (FileCacheService.INSTANCE.isDebugMode()) {
                FileCacheLogger.INSTANCE.debug("safelyCreate", String.valueOf(t.getMessage()));
            }
        }
        if (writer != null) {
            Closeable $this$use$iv = (Closeable) writer;
            // Failures while writing or closing are logged, not propagated
            try {
                BufferedWriter bufferedWriter = (BufferedWriter) $this$use$iv;
                block.invoke(bufferedWriter);
                bufferedWriter.flush();
            } catch (Throwable t2) {
                // If logging the write failure itself throws, close is still attempted before that
                // error is rethrown.
                try {
                    FileCacheLogger.INSTANCE.debug("safelyUse", String.valueOf(t2.getMessage()));
                } catch (Throwable th) {
                    try {
                        $this$use$iv.close();
                    } catch (Throwable t3) {
                        FileCacheLogger.INSTANCE.debug("safelyUse", String.valueOf(t3.getMessage()));
                    }
                    throw th;
                }
            }
            try {
                $this$use$iv.close();
            } catch (Throwable t3) {
                FileCacheLogger.INSTANCE.debug("safelyUse", String.valueOf(t3.getMessage()));
            }
        }
    }

    /**
     * sortedWith collects the whole walk before yielding its first file; the comparator puts
     * larger lastModified values first.
     */
    public static final Sequence<File> traverseCache(File $this$traverseCache) {
        // Files only, newest first
        return SequencesKt.sortedWith(SequencesKt.filter(FilesKt.walk($this$traverseCache, FileWalkDirection.TOP_DOWN), IsFileFilter.INSTANCE), new Comparator<File>() {
            @Override
            public final int compare(File t, File t2) {
                return ComparisonsKt.compareValues(Long.valueOf(t2.lastModified()), Long.valueOf(t.lastModified()));
            }
        });
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the cast is not checked and the
        // checked exception is thrown as it is. The RuntimeException return type only lets callers
        // write throw sneakyThrow(ex).
        throw (T) thrown;
    }

    static final class IsFileFilter extends Lambda<Boolean> implements Function1<File, Boolean> {
        public static final IsFileFilter INSTANCE = new IsFileFilter();

        IsFileFilter() {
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
}
