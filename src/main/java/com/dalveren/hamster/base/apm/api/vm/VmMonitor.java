package com.dalveren.hamster.base.apm.api.vm;

import com.dalveren.hamster.base.apm.api.observer.ListenerBroadcaster;

/**
 * Virtual memory service: each collected VmInfo is broadcast to its listeners.
 */
public interface VmMonitor {
    ListenerBroadcaster<VmInfo> getListeners();
}
