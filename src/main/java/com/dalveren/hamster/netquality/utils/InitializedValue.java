/*
 * Serializable Lazy that is created already holding its value, so getValue returns it directly and
 * isInitialized always reports true.
 */
package com.dalveren.hamster.netquality.utils;

import java.io.Serializable;

import kotlin.Lazy;

final class InitializedValue<T> implements Serializable, Lazy<T> {
    private final T value;

    public InitializedValue(T value) {
        this.value = (T) value;
    }

    @Override
    public T getValue() {
        return this.value;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    /**
     * Formats the held value, or "null" when the value is null.
     */
    public String toString() {
        return String.valueOf(this.getValue());
    }
}
