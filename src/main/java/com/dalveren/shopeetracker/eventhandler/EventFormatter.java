/*
 * Picks a formatter for an action by its kind and returns the formatted result. It returns null
 * when the kind is unsupported, when V3 is disabled for it, or when formatting throws. Checks run
 * in the order V3, data point, performance, APMS, so the first match wins. EventLogger treats a
 * null result as "do not store".
 */
package com.dalveren.shopeetracker.eventhandler;

import com.dalveren.g.V3EventDebugLog;
import com.dalveren.shopeetracker.eventhandler.formatter.APMSFormatter;
import com.dalveren.shopeetracker.eventhandler.formatter.DataPointFormatter;
import com.dalveren.shopeetracker.eventhandler.formatter.PerformanceFormatter;
import com.dalveren.shopeetracker.eventhandler.formatter.V3Formatter;
import com.dalveren.shopeetracker.model.UserAction;
import com.dalveren.shopeetracker.model.UserActionV3;
import com.dalveren.shopeetracker.utils.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class EventFormatter {
    public static final EventFormatter INSTANCE = new EventFormatter();

    private EventFormatter(){
    }

    public final UserAction formatterEvent(UserAction userAction) {
        // Runs outside the try, so a null argument throws rather than yielding null.
        Intrinsics.checkParameterIsNotNull(userAction, "userAction");
        UserAction formatted;

        try {
            if (EventUtils.INSTANCE.isV3Event(userAction)) {
                // A V3 action with V3 disabled is dropped here, before any formatter runs.
                if (!EventUtils.INSTANCE.isEnableV3Event(userAction)) {
                    return null;
                }
                formatted = V3Formatter.INSTANCE.handle(userAction);
                if (formatted instanceof UserActionV3) {
                    // Only V3 results are also passed to the debug log; other kinds skip this step.
                    V3EventDebugLog.INSTANCE.log((UserActionV3)formatted);
                }
            } else if (EventUtils.INSTANCE.isDataPointEvent(userAction)) {
                formatted = DataPointFormatter.INSTANCE.handle(userAction);
            } else if (EventUtils.INSTANCE.isPerformanceEvent(userAction)) {
                formatted = PerformanceFormatter.INSTANCE.handle(userAction);
            } else if (EventUtils.INSTANCE.isAPMSEvent(userAction)) {
                formatted = APMSFormatter.INSTANCE.handle(userAction);
            } else {
                // Unknown kinds are logged by their type and dropped.
                Logger.warn(
                        "Not support type "
                                + userAction.getType());
                return null;
            }

            return formatted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
