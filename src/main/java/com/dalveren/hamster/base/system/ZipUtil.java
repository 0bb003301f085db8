/*
 * Packs a list of files into one archive at outputPath, either a ZIP with one entry per file or a
 * single gzip stream. zipFiles and zipDirectory only turn their input into a list of existing
 * paths and pass it to zipPaths, which does all of the writing. Missing inputs are skipped without
 * any message. An IOException while writing is logged and turned into false, while other
 * throwables reach the caller unchecked.
 */
package com.dalveren.hamster.base.system;

import com.dalveren.hamster.base.log.HamsterLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

public final class ZipUtil {
    public static final ZipUtil INSTANCE = new ZipUtil();

    private ZipUtil() {
    }

    /**
     * Fills in the default for callers that omit gzip: when bit 4 of mask is set, gzip becomes
     * false whatever value was passed; the marker argument is ignored.
     */
    public static boolean zipPaths$default(ZipUtil zipUtil, List list, String outputPath, boolean gzip, int mask, Object marker) {
        return zipUtil.zipPaths(list, outputPath, (mask & 4) != 0 ? false : gzip);
    }

    /**
     * Returns true only after every existing path has been copied and the stream has closed, since
     * closing is what writes the ZIP directory or the gzip trailer.
     */
    public final boolean zipPaths(List<String> allFiles, String outputPath, boolean gzip) {
        try {
            Intrinsics.checkParameterIsNotNull(allFiles, "allFiles");
            Intrinsics.checkParameterIsNotNull(outputPath, "outputPath");
            // Opening the output happens outside the IOException handler below, so a failure here
            // propagates unchecked through the outer catch instead of returning false.
            FileOutputStream fileStream = new FileOutputStream(new File(outputPath));
            DeflaterOutputStream output = gzip
                    ? new GZIPOutputStream(new BufferedOutputStream(fileStream))
                    : new ZipOutputStream(new BufferedOutputStream(fileStream));
            try {
                Throwable outputCause = null;
                try {
                    List<String> existingPaths = new ArrayList<>();
                    for (String path : allFiles) {
                        if (new File(path).exists()) {
                            existingPaths.add(path);
                        }
                    }
                    // In gzip mode each file's bytes are appended to the same stream with no name
                    // or separator, so unpacking yields a single file that holds all of them in
                    // list order.
                    for (String path : existingPaths) {
                        File file = new File(path);
                        // Only ZIP output has entries, and each one is named by the bare file
                        // name. Two inputs with the same name in different folders therefore make
                        // putNextEntry throw a ZipException, which ends in false.
                        if (!gzip) {
                            ZipOutputStream entryOutput = output instanceof ZipOutputStream ? (ZipOutputStream) output : null;
                            if (entryOutput != null) {
                                entryOutput.putNextEntry(new ZipEntry(file.getName()));
                            }
                            ZipOutputStream levelOutput = output instanceof ZipOutputStream ? (ZipOutputStream) output : null;
                            if (levelOutput != null) {
                                // Level 9 is the strongest Deflater compression.
                                levelOutput.setLevel(9);
                            }
                        }
                        FileInputStream input = new FileInputStream(file);
                        Throwable inputCause = null;
                        try {
                            // Copies in 20480-byte chunks. The input is closed even if the copy
                            // fails, and any close error is added to the copy error.
                            ByteStreamsKt.copyTo(input, output, 20480);
                        } catch (Throwable t) {
                            inputCause = t;
                            throw t;
                        } finally {
                            CloseableKt.closeFinally(input, inputCause);
                        }
                        output.flush();
                        if (!gzip) {
                            ZipOutputStream entryOutput = output instanceof ZipOutputStream ? (ZipOutputStream) output : null;
                            if (entryOutput != null) {
                                entryOutput.closeEntry();
                            }
                        }
                    }
                } catch (Throwable t) {
                    outputCause = t;
                    throw t;
                } finally {
                    // Closing finishes the archive. If the body threw, a failure during close is
                    // attached to that throwable rather than replacing it.
                    CloseableKt.closeFinally(output, outputCause);
                }
                return true;
            } catch (IOException e) {
                HamsterLog.INSTANCE.printError("ZipUtil", "outputPath: " + outputPath, e);
                return false;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The same defaulting rule as zipPaths$default applies here: gzip is forced to false when the
     * mask has the value-4 bit set.
     */
    public static boolean zipFiles$default(ZipUtil zipUtil, List list, String outputPath, boolean gzip, int mask, Object marker) {
        return zipUtil.zipFiles(list, outputPath, (mask & 4) != 0 ? false : gzip);
    }

    /**
     * Drops missing files and converts the rest to absolute paths before delegating. For example,
     * [a.txt present, b.txt missing] becomes [absolute path of a.txt]; zipPaths then checks
     * existence again.
     */
    public final boolean zipFiles(List<? extends File> allFiles, String outputPath, boolean gzip) {
        Intrinsics.checkParameterIsNotNull(allFiles, "allFiles");
        Intrinsics.checkParameterIsNotNull(outputPath, "outputPath");
        Iterable files = (Iterable<? extends File>) allFiles;
        Collection existingFiles = new ArrayList();
        Iterator fileIterator = files.iterator();
        while (true) {
            Iterator it = fileIterator;
            if (!it.hasNext()) {
                break;
            }
            Object element = it.next();
            File file = (File) element;
            if (file.exists()) {
                existingFiles.add(element);
            }
            fileIterator = it;
        }
        Collection existingList = (List) existingFiles;
        Collection paths = new ArrayList(CollectionsKt.collectionSizeOrDefault(existingList, 10));
        Iterator existingIterator = existingList.iterator();
        while (true) {
            Iterator it = existingIterator;
            if (!it.hasNext()) {
                break;
            }
            Object item = it.next();
            File file = (File) item;
            paths.add(file.getAbsolutePath());
            existingIterator = it;
        }
        return zipPaths((List) paths, outputPath, gzip);
    }

    public static boolean zipDirectory$default(ZipUtil zipUtil, String dir, String outputPath, boolean gzip, int mask, Object marker) {
        // gzip defaults to false under the same mask rule.
        return zipUtil.zipDirectory(dir, outputPath, (mask & 4) != 0 ? false : gzip);
    }

    /**
     * Archives only the direct regular-file children of dir and does not descend into
     * subdirectories. listFiles returns null when dir is not a readable directory, and the null
     * check then throws.
     */
    public final boolean zipDirectory(String dir, String outputPath, boolean gzip) {
        Intrinsics.checkParameterIsNotNull(dir, "dir");
        Intrinsics.checkParameterIsNotNull(outputPath, "outputPath");
        File[] listFiles = new File(dir).listFiles();
        Intrinsics.checkExpressionValueIsNotNull(listFiles, "listFiles");
        // The sequence chain is lazy and runs once, at toList, in listing order; the order that
        // listFiles returns is unspecified.
        return zipPaths(SequencesKt.toList(SequencesKt.map(SequencesKt.filter(SequencesKt.filter(ArraysKt.asSequence(listFiles), FileExistsFilter.INSTANCE), IsFileFilter.INSTANCE), AbsolutePathMapper.INSTANCE)), outputPath, gzip);
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
