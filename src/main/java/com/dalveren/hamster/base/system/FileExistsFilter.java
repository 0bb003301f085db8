/*
 * Predicate that keeps only files that exist; ZipUtil.zipDirectory uses it as the first filter
 * over a directory listing.
 */
package com.dalveren.hamster.base.system;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FileExistsFilter extends Lambda implements Function1 {
    public static final FileExistsFilter INSTANCE = new FileExistsFilter();

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object file) {
        // Boxes the boolean so that the untyped Function1 can return it.
        return fileExists((File) file);
    }

    public final boolean fileExists(File it) {
        return it.exists();
    }

    FileExistsFilter() {
        super(1);
    }
}
