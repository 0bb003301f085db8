/*
 * Gives each thread its own SimpleDateFormat for one pattern, since SimpleDateFormat is not
 * thread-safe, and formats milliseconds, a Date or the current time with it.
 */
package com.dalveren.android.filecache.service.observer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalDateFormat extends ThreadLocal<SimpleDateFormat> {
    private final String pattern;

    public ThreadLocalDateFormat(String pattern) {
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        this.pattern = pattern;
    }

    @Override // java.lang.ThreadLocal
    public SimpleDateFormat initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        // The default locale is read when a thread first uses the format, so a later locale change
        // does not reach threads that already have one.
        return new SimpleDateFormat(this.pattern, Locale.getDefault());
    }

    /**
     * ThreadLocal.get calls initialValue on a thread's first access; the null check fails only if
     * createFormat returns null.
     */
    public final SimpleDateFormat getFormat() {
        SimpleDateFormat simpleDateFormat = get();
        Intrinsics.checkNotNull(simpleDateFormat);
        return simpleDateFormat;
    }

    /**
     * time is milliseconds since the epoch, as Date(long) expects.
     */
    public final String formatMillis(long time) {
        String format = getFormat().format(new Date(time));
        Intrinsics.checkNotNullExpressionValue(format, "fetch().format(Date(time))");
        return format;
    }

    public final String formatDate(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        String format = getFormat().format(date);
        Intrinsics.checkNotNullExpressionValue(format, "fetch().format(date)");
        return format;
    }

    public final String formatNow() {
        String format = getFormat().format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "fetch().format(Date())");
        return format;
    }
}
