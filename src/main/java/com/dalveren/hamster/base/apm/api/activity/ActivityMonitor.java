package com.dalveren.hamster.base.apm.api.activity;

/**
 * Service type of the page load monitor.
 */
public interface ActivityMonitor {
}
