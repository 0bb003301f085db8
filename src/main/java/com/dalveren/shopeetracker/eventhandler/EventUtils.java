/*
 * Classifies a UserAction into event categories. Four checks compare its numeric type code with a
 * fixed value, and one parses its action data as JSON and tests the "type" field. Holds no state,
 * so callers share the single INSTANCE.
 */
package com.dalveren.shopeetracker.eventhandler;

import com.google.gson.JsonElement;
import com.dalveren.shopeetracker.model.UserAction;
import com.dalveren.shopeetracker.utils.GsonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class EventUtils {
    public static final EventUtils INSTANCE = new EventUtils();

    private EventUtils() {
    }

    public final boolean isV3Event(UserAction userAction) {
        // A null action fails here with an exception before any type code is read.
        Intrinsics.checkParameterIsNotNull(userAction, "userAction");
        return userAction.getType() == 2;
    }

    public final boolean isDataPointEvent(UserAction userAction) {
        Intrinsics.checkParameterIsNotNull(userAction, "userAction");
        return userAction.getType() == 4;
    }

    public final boolean isEnableV3Event(UserAction userAction) {
        Intrinsics.checkParameterIsNotNull(userAction, "userAction");
        // The action data JSON marks v3 events with "type": "v3"
        JsonElement typeElement = GsonUtils.fromString(userAction.getActionData()).get("type");
        // When the JSON has no "type" key, get returns null and the method returns false instead
        // of throwing.
        if (typeElement != null) {
            return kotlin.jvm.internal.Intrinsics.areEqual(typeElement.getAsString(), "v3");
        }
        return false;
    }

    public final boolean isPerformanceEvent(UserAction userAction) {
        Intrinsics.checkParameterIsNotNull(userAction, "userAction");
        return userAction.getType() == 3;
    }

    public final boolean isAPMSEvent(UserAction userAction) {
        Intrinsics.checkParameterIsNotNull(userAction, "userAction");
        return userAction.getType() == 5;
    }
}
