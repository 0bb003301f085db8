package com.dalveren.hamster.base.apm.api.activity;

/**
 * Stands in when the page load module is not deployed; it adds no task.
 */
public final class ActivityMonitorImpl implements ActivityMonitor {
}
