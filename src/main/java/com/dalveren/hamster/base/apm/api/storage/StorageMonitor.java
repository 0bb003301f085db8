package com.dalveren.hamster.base.apm.api.storage;

import com.dalveren.hamster.base.apm.api.observer.ListenerBroadcaster;

import kotlin.Unit;

/**
 * Storage service: its subject tells listeners that free space ran low.
 */
public interface StorageMonitor {
    ListenerBroadcaster<Unit> getSubject();
}
