package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The version of the enum config data protocol that this installation has caught up with.
 */
public final class EnumConfigHelper {

    private EnumConfigHelper() {
    }

    public static final class Store {
        private static final String PREFS_NAME = "OCHA_ENUM_CONFIG";
        private static final String KEY_VERSION = "VERSION";

        private final SharedPreferences prefs;

        private Store(Context context) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        public static Store get(Context context) {
            return new Store(context);
        }

        /**
         * 0 until a version has been saved.
         */
        public int getVersion() {
            return prefs.getInt(KEY_VERSION, 0);
        }

        public void setVersion(int version) {
            prefs.edit().putInt(KEY_VERSION, version).apply();
        }
    }
}
