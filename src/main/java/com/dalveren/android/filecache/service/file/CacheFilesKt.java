/*
 * Builds timestamped file paths under a FileCache's key. obtainTodayFile names a file by day and
 * creates it along with any missing parent directories. findFile only returns a File for a path
 * stamped through formatNow() and creates nothing.
 */
package com.dalveren.android.filecache.service.file;

import java.io.File;

import com.dalveren.android.filecache.service.FileCache;

public final class CacheFilesKt {
    /**
     * Bits 1 and 2 of mask mark module and ext as omitted, which then become null.
     */
    public static File obtainTodayFile$default(FileCache fileCache, String module, String ext, int mask, Object marker) {
        if ((mask & 1) != 0) {
            module = null;
        }
        if ((mask & 2) != 0) {
            ext = null;
        }
        return obtainTodayFile(fileCache, module, ext);
    }

    public static final File obtainTodayFile(FileCache fileCache, String module, String ext) {
        return createFile(buildTodayPath(fileCache, module, ext));
    }

    /**
     * Bit 4 also defaults isDay to false.
     */
    public static File findFile$default(FileCache fileCache, String module, String ext, boolean isDay, int mask, Object marker) {
        if ((mask & 1) != 0) {
            module = null;
        }
        if ((mask & 2) != 0) {
            ext = null;
        }
        if ((mask & 4) != 0) {
            isDay = false;
        }
        return findFile(fileCache, module, ext, isDay);
    }

    public static final File findFile(FileCache fileCache, String module, String ext, boolean isDay) {
        return new File(buildPath(fileCache, module, ext, isDay));
    }

    /**
     * getKey() is appended as it is, with no separator added. Without isDay the path is flat, e.g.
     * module net and ext log give <key>net_yyyy-MM-dd_HH-mm-ss-SSS.log. A null module also drops
     * the underscore, and a null ext drops the dot.
     */
    private static final String buildPath(FileCache fileCache, String module, String ext, boolean isDay) {
        StringBuilder builder = new StringBuilder();
        builder.append(fileCache.getKey());
        if (isDay) {
            // Day-based layout: <key><day>/<module>_<time>
            builder.append(FileNameFormats.INSTANCE.getDayFormat().formatNow());
            builder.append(File.separator);
            if (module != null) {
                builder.append(module);
                builder.append('_');
            }
            builder.append(FileNameFormats.INSTANCE.getTimeFormat().formatNow());
        } else {
            if (module != null) {
                builder.append(module);
                builder.append('_');
            }
            builder.append(FileNameFormats.INSTANCE.getDateTimeFormat().formatNow());
        }
        if (ext != null) {
            builder.append('.');
            builder.append(ext);
        }
        String path = builder.toString();
        return path;
    }

    /**
     * Flat path <key>[module_]yyyy-MM-dd[.ext], so calls that format the same day string for one
     * module and ext name the same file.
     */
    private static final String buildTodayPath(FileCache fileCache, String module, String ext) {
        StringBuilder builder = new StringBuilder();
        builder.append(fileCache.getKey());
        if (module != null) {
            builder.append(module);
            builder.append('_');
        }
        builder.append(FileNameFormats.INSTANCE.getDayFormat().formatNow());
        if (ext != null) {
            builder.append('.');
            builder.append(ext);
        }
        String path = builder.toString();
        return path;
    }

    /**
     * ensureFileExist creates any missing parent directories and an empty file before the File is
     * handed back.
     */
    private static final File createFile(String path) {
        File file = new File(path);
        FileExtensionsKt.ensureFileExist(file);
        return file;
    }
}
