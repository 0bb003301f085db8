/*
 * Declares a key-value store with chainable put calls, getters that take a default value, and an
 * apply step.
 */
package com.dalveren.hamster.base.apm.api.storage;

public interface PrefsEditor {
    PrefsEditor putLong(String key, long value);

    PrefsEditor putString(String key, String value);

    long getLong(String key, long def);

    String getString(String key, String def);

    void apply();
}
