/*
 * Maps a File to its absolute path string, resolving a relative path against the current working
 * directory; ZipUtil.zipDirectory uses it as the map step after its two filters.
 */
package com.dalveren.hamster.base.system;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AbsolutePathMapper extends Lambda<String> implements Function1<File, String> {
    public static final AbsolutePathMapper INSTANCE = new AbsolutePathMapper();

    @Override // kotlin.jvm.functions.Function1
    public final String invoke(File it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        return it.getAbsolutePath();
    }

    AbsolutePathMapper() {
        super(1);
    }
}
