package com.dalveren.hamster.netquality.config;

/**
 * Limits by which QualityManager judges the network.
 */
public final class QualityConfig {
    /** A call that takes longer than this counts as slow. */
    private final long slowCallMillis;

    public QualityConfig() {
        this(3000L);
    }

    public QualityConfig(long slowCallMillis) {
        this.slowCallMillis = slowCallMillis;
    }

    public final long getSlowCallMillis() {
        return slowCallMillis;
    }
}
