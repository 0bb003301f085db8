package com.dalveren.g;

import com.dalveren.shopeetracker.model.UserActionV3;
import com.dalveren.shopeetracker.utils.Logger;

/**
 * Sees every formatted v3 event before it is stored, for the debug log.
 */
public final class V3EventDebugLog {
    public static final V3EventDebugLog INSTANCE = new V3EventDebugLog();

    private V3EventDebugLog() {
    }

    public final void log(UserActionV3 action) {
        Logger.debug("V3Event", action.getActionData());
    }
}
