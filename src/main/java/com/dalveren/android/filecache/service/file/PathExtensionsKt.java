/*
 * Appends File.separator to a path unless it already ends with one, e.g. a/b becomes a/b/ where
 * the separator is a slash.
 */
package com.dalveren.android.filecache.service.file;

import java.io.File;

import kotlin.text.StringsKt;

public final class PathExtensionsKt {
    public static final String ensureSeparator(String $this$ensureSeparator) {
        return StringsKt.endsWith($this$ensureSeparator, File.separator, false) ? $this$ensureSeparator : $this$ensureSeparator + File.separator;
    }
}
