package com.dalveren.g;

import com.dalveren.shopeetracker.model.UserActionV3;
import com.dalveren.shopeetracker.utils.Logger;

/**
 * Sees every formatted v3 event before it is stored, for the debug log.
 */
public final class a_2 {
    public static final a_2 b = new a_2();

    private a_2() {
    }

    public final void a(UserActionV3 action) {
        Logger.debug("V3Event", action.getActionData());
    }
}
