package com.ixtefen.android.ocha.framework.utils;

import android.app.Application;

import com.ixtefen.android.util.FileCache;

/**
 * Sets up the shared helpers that keep a context, with the application's, before any screen or
 * service uses them.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Application application) {
        FileCache.getInstance(application);
    }
}
