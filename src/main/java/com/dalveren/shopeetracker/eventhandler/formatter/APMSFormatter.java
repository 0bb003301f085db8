/*
 * Singleton formatter whose handle returns the user action it receives unchanged, adding or
 * rewriting nothing.
 */
package com.dalveren.shopeetracker.eventhandler.formatter;

import com.dalveren.shopeetracker.model.UserAction;

public final class APMSFormatter {
    public static final APMSFormatter INSTANCE = new APMSFormatter();

    private APMSFormatter() {
    }

    public final UserAction handle(UserAction userAction) {
        return userAction;
    }

}
