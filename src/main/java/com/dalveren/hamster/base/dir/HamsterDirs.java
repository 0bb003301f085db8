package com.dalveren.hamster.base.dir;

import android.content.Context;

import java.io.File;

/**
 * Where the APM keeps its files: the primary directory on external app storage (the internal one
 * when there is none), the secondary one always internal. init must run first.
 */
public final class HamsterDirs {
    private static volatile Context context;

    private HamsterDirs() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static String getPrimaryDir() {
        File external = requireContext().getExternalFilesDir("hamster");
        return external != null ? external.getAbsolutePath() : getSecondaryDir();
    }

    public static String getSecondaryDir() {
        return new File(requireContext().getFilesDir(), "hamster").getAbsolutePath();
    }

    private static Context requireContext() {
        Context c = context;
        if (c == null) {
            throw new IllegalStateException("HamsterDirs used before init");
        }
        return c;
    }
}
