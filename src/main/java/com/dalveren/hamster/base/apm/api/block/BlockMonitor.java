package com.dalveren.hamster.base.apm.api.block;

/**
 * Service type of the main-thread block monitor.
 */
public interface BlockMonitor {
}
