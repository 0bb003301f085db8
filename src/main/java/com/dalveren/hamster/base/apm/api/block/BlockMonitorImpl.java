package com.dalveren.hamster.base.apm.api.block;

/**
 * Stands in when the block module is not deployed; it adds no task.
 */
public final class BlockMonitorImpl implements BlockMonitor {
}
