package com.dalveren.hamster.base.system.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The APM's own preferences file; init must run before the first read or write.
 */
public final class SpHelper {
    public static final SpHelper instance = new SpHelper();

    private volatile SharedPreferences prefs;

    private SpHelper() {
    }

    public final void init(Context context) {
        prefs = context.getSharedPreferences("hamster_prefs", Context.MODE_PRIVATE);
    }

    private SharedPreferences prefs() {
        SharedPreferences p = prefs;
        if (p == null) {
            throw new IllegalStateException("SpHelper used before init");
        }
        return p;
    }

    public final long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    /** The caller applies or commits the returned editor. */
    public final SharedPreferences.Editor putLong(String key, long value) {
        return prefs().edit().putLong(key, value);
    }

    public final String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public final SharedPreferences.Editor putString(String key, String value) {
        return prefs().edit().putString(key, value);
    }
}
