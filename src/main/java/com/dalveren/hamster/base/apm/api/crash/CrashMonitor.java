package com.dalveren.hamster.base.apm.api.crash;

/**
 * Service type of the crash monitor.
 */
public interface CrashMonitor {
}
