package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the performance monitor runs, and its sampling, as the server's config sets them; kept
 * in preferences.
 */
public final class SamplingConfig {

    public static final Companion Companion = new Companion();

    private static final String PREFS_NAME = "OCHA_PERFORMANCE_MONITOR";
    private static final String KEY_ENABLED = "ENABLED";
    private static final String KEY_SAMPLING = "SAMPLING";

    private static volatile SamplingConfig instance;

    private final SharedPreferences prefs;

    private SamplingConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public void setSampling(long sampling) {
        prefs.edit().putLong(KEY_SAMPLING, sampling).apply();
    }

    public static final class Companion {
        private Companion() {
        }

        public SamplingConfig getInstance(Context context) {
            if (instance == null) {
                synchronized (SamplingConfig.class) {
                    if (instance == null) {
                        instance = new SamplingConfig(context);
                    }
                }
            }
            return instance;
        }
    }
}
