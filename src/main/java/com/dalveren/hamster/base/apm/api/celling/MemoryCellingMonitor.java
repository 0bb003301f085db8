package com.dalveren.hamster.base.apm.api.celling;

import com.dalveren.hamster.base.apm.api.observer.ListenerBroadcaster;

/**
 * Watches the Java heap and tells its listeners when use reaches the configured ceiling.
 */
public interface MemoryCellingMonitor {
    ListenerBroadcaster<MemoryCellingListener> listeners();
}
