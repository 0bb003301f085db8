package com.dalveren.hamster.base.apm.api.storage;

import com.dalveren.hamster.base.apm.api.observer.ListenerBroadcaster;

import kotlin.Unit;

/**
 * Stands in when the storage module is not deployed: listeners can register, nothing scans.
 */
public final class StorageMonitorImpl implements StorageMonitor {
    private final ListenerBroadcaster<Unit> subject = new ListenerBroadcaster<>();

    @Override
    public ListenerBroadcaster<Unit> getSubject() {
        return subject;
    }
}
