package com.ixtefen.android.ocha.domain.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * A Gson exclusion strategy that drops any field carrying SerializationIgnore, in whichever
 * direction it is registered for. It never excludes a whole class.
 */
public class SerializationIgnoreStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        SerializationIgnore annotation = f.getAnnotation(SerializationIgnore.class);
        return annotation != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> aClass) {
        return false;
    }
}
