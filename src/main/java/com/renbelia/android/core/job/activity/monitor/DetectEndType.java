package com.renbelia.android.core.job.activity.monitor;

/**
 * How the load detection of a page ended; getValue is what the report carries.
 */
public enum DetectEndType {
    /** The page became idle after it resumed. */
    LOAD_SUCCESS(0),
    /** The page was left before it became idle. */
    DETECT_CANCEL(1),
    /** The page went away without ever resuming. */
    DETECT_FAILED(2);

    private final int value;

    DetectEndType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
