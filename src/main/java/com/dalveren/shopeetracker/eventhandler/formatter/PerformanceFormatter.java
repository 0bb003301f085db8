/*
 * Singleton formatter whose handle returns the same user action object it is given, with nothing
 * altered or added.
 */
package com.dalveren.shopeetracker.eventhandler.formatter;

import com.dalveren.shopeetracker.model.UserAction;

public final class PerformanceFormatter {

    public static final PerformanceFormatter INSTANCE = new PerformanceFormatter();

    private PerformanceFormatter() {
    }

    public final UserAction handle(UserAction userAction) {
        return userAction;
    }
}
