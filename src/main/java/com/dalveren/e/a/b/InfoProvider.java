package com.dalveren.e.a.b;

import android.content.Context;

/**
 * Holds the application context the device snapshots are read from.
 */
public final class InfoProvider {
    private final Context context;

    public InfoProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public final Context getContext() {
        return context;
    }
}
