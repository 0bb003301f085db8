package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The free trial settings that the server's client config sends, kept in preferences. Until the
 * server has said that the free trial is on, none is granted.
 */
public final class SyncStatusHelper {

    public static final Companion Companion = new Companion();

    private static final String PREFS_NAME = "OCHA_FREE_TRIAL_CONFIG";
    private static final String KEY_ENABLED = "FREE_TRIAL_ENABLED";
    private static final String KEY_DURATION = "FREE_TRIAL_DURATION";

    private static volatile SyncStatusHelper instance;

    private final SharedPreferences prefs;

    private SyncStatusHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setFreeTrialEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /**
     * Length of the free trial as the server gives it.
     */
    public void setFreeTrialDuration(int duration) {
        prefs.edit().putInt(KEY_DURATION, duration).apply();
    }

    /**
     * True once the server's config has been received with the free trial on.
     */
    public boolean isSynced() {
        return prefs.getBoolean(KEY_ENABLED, false);
    }

    public static final class Companion {
        private Companion() {
        }

        public SyncStatusHelper getInstance(Context context) {
            if (instance == null) {
                synchronized (SyncStatusHelper.class) {
                    if (instance == null) {
                        instance = new SyncStatusHelper(context);
                    }
                }
            }
            return instance;
        }

        public SyncStatusHelper getStatus(Context context) {
            return getInstance(context);
        }
    }
}
