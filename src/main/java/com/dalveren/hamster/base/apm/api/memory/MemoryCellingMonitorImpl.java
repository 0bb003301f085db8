package com.dalveren.hamster.base.apm.api.memory;

import com.dalveren.hamster.base.apm.api.celling.MemoryCellingListener;
import com.dalveren.hamster.base.apm.api.celling.MemoryCellingMonitor;
import com.dalveren.hamster.base.apm.api.observer.ListenerBroadcaster;

/**
 * Stands in when the memory ceiling module is not deployed: listeners can register, nothing is
 * measured.
 */
public final class MemoryCellingMonitorImpl implements MemoryCellingMonitor {
    private final ListenerBroadcaster<MemoryCellingListener> listeners = new ListenerBroadcaster<>();

    @Override
    public ListenerBroadcaster<MemoryCellingListener> listeners() {
        return listeners;
    }
}
