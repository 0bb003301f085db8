/*
 * Shared date patterns for cache file names: a day, a time of day to the millisecond, and both
 * joined by an underscore. Hyphens separate the time fields, so the names contain no colons. The
 * getters return these same instances every time.
 */
package com.dalveren.android.filecache.service.file;

import com.dalveren.android.filecache.service.observer.ThreadLocalDateFormat;

public final class FileNameFormats {
    public static final FileNameFormats INSTANCE = new FileNameFormats();
    private static final long startTimeMillis = System.currentTimeMillis();
    private static final ThreadLocalDateFormat dayFormat = new ThreadLocalDateFormat("yyyy-MM-dd");
    private static final ThreadLocalDateFormat timeFormat = new ThreadLocalDateFormat("HH-mm-ss-SSS");
    private static final ThreadLocalDateFormat dateTimeFormat = new ThreadLocalDateFormat("yyyy-MM-dd_HH-mm-ss-SSS");

    private FileNameFormats() {
    }

    public final ThreadLocalDateFormat getDayFormat() {
        return dayFormat;
    }

    public final ThreadLocalDateFormat getTimeFormat() {
        return timeFormat;
    }

    public final ThreadLocalDateFormat getDateTimeFormat() {
        return dateTimeFormat;
    }
}
