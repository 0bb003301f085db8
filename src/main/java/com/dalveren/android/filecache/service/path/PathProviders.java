package com.dalveren.android.filecache.service.path;

import android.content.Context;

import com.dalveren.android.filecache.service.FileCacheService;
import com.dalveren.android.filecache.service.file.PathExtensionsKt;

import java.io.File;

public final class PathProviders {
    public static final PathProviders INSTANCE = new PathProviders();

    /**
     * Keys live under the app's cache directory; external falls back to the internal one when no
     * external storage is mounted.
     */
    private static final PathProvider DEFAULT = new PathProvider() {
        @Override
        public String getPath(String key, boolean external) {
            Context context = FileCacheService.INSTANCE.getAppContext();
            File root = external ? context.getExternalCacheDir() : null;
            if (root == null) {
                root = context.getCacheDir();
            }
            return PathExtensionsKt.ensureSeparator(PathExtensionsKt.ensureSeparator(root.getAbsolutePath()) + key);
        }
    };

    private PathProviders() {
    }

    public final PathProvider getDefault() {
        return DEFAULT;
    }
}
