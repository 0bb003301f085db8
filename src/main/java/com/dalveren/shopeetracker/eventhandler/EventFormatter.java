package com.dalveren.shopeetracker.eventhandler;

import com.dalveren.g.a_2;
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

    /**
     * Picks a formatter by event kind and checks V3 first. Returns null for disabled V3, unknown
     * types, or any exception, so callers must handle null.
     */
    public final UserAction formatterEvent(UserAction userAction) {
        Intrinsics.checkParameterIsNotNull(userAction, "userAction");
        UserAction handler;

        try {
            if (EventUtils.INSTANCE.isV3Event(userAction)) {
                if (!EventUtils.INSTANCE.isEnableV3Event(userAction)) {
                    return null;
                }
                handler = V3Formatter.INSTANCE.handle(userAction);
                if (handler instanceof UserActionV3) {
                    // Only V3 results are also passed to a_2.b; other kinds skip this step.
                    a_2.b.a((UserActionV3)handler);
                }
            } else if (EventUtils.INSTANCE.isDataPointEvent(userAction)) {
                handler = DataPointFormatter.INSTANCE.handle(userAction);
            } else if (EventUtils.INSTANCE.isPerformanceEvent(userAction)) {
                handler = PerformanceFormatter.INSTANCE.handle(userAction);
            } else if (EventUtils.INSTANCE.isAPMSEvent(userAction)) {
                handler = APMSFormatter.INSTANCE.handle(userAction);
            } else {
                Logger.warn(
                        "Not support type "
                                + userAction.getType());
                return null;
            }

            return handler;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
