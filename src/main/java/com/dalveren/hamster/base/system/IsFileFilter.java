/*
 * Predicate that keeps only regular files and drops directories; ZipUtil.zipDirectory applies it
 * after the existence filter.
 */
package com.dalveren.hamster.base.system;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IsFileFilter extends Lambda implements Function1 {
    public static final IsFileFilter INSTANCE = new IsFileFilter();

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object file) {
        return isRegularFile((File) file);
    }

    public final boolean isRegularFile(File it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        // isFile is false both for directories and for paths that no longer exist.
        return it.isFile();
    }

    IsFileFilter() {
        super(1);
    }
}
