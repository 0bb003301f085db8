package com.dalveren.hamster.netquality.status;

/**
 * Lifecycle contract for starting, stopping and refreshing a state monitor.
 */
public interface StateListener {
    void startMonitoring();

    void stopMonitoring();

    void refresh();
}
