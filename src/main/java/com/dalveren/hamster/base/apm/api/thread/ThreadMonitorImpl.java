package com.dalveren.hamster.base.apm.api.thread;

/**
 * Stands in when the thread module is not deployed; it adds no task.
 */
public final class ThreadMonitorImpl implements ThreadMonitor {
}
