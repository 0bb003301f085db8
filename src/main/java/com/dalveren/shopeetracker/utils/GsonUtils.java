package com.dalveren.shopeetracker.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * JSON for the tracker's event data.
 */
public final class GsonUtils {
    private static final Gson GSON = new Gson();
    private static final Gson PRETTY_GSON = new GsonBuilder().setPrettyPrinting().create();

    private GsonUtils() {
    }

    /** Throws when the text is not a JSON object. */
    public static JsonObject fromString(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** Compact unless pretty is asked for. */
    public static String toJson(Object value, boolean pretty) {
        return (pretty ? PRETTY_GSON : GSON).toJson(value);
    }
}
