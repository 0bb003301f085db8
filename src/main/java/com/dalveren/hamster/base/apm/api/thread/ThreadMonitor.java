package com.dalveren.hamster.base.apm.api.thread;

/**
 * Service type of the thread monitor.
 */
public interface ThreadMonitor {
}
