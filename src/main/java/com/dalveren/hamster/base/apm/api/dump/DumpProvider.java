/*
 * Declares a heap-dump contract: an implementation writes a heap dump to the path the caller gives
 * and returns a DumpResult. DumpResult reports whether the dump succeeded and which file path was
 * used. Its fields are private and have no setters, so both values are fixed once the result is
 * built.
 */
package com.dalveren.hamster.base.apm.api.dump;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 堆转储提供者接口
 */
public interface DumpProvider {

    /**
     * 生成堆转储
     *
     * @param filePath 存储路径
     * @return 转储结果
     */
    DumpResult dumpHeap(@NotNull String filePath);

    final class DumpResult {

        @NotNull
        private String dumpFilePath;
        private boolean success;

        public DumpResult(boolean success, @NotNull String dumpFilePath) {
            // A null path fails here with an exception naming dumpFilePath, so getDumpFilePath
            // never returns null.
            Intrinsics.checkNotNullParameter(dumpFilePath, "dumpFilePath");
            this.success = success;
            this.dumpFilePath = dumpFilePath;
        }

        public final boolean getSuccess() {
            return success;
        }

        @NotNull
        public final String getDumpFilePath() {
            return dumpFilePath;
        }
    }
}
