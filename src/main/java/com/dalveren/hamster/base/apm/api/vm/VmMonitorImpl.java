package com.dalveren.hamster.base.apm.api.vm;

import com.dalveren.hamster.base.apm.api.observer.ListenerBroadcaster;

/**
 * Stands in when the VM module is not deployed: listeners can register, nothing is collected.
 */
public final class VmMonitorImpl implements VmMonitor {
    private final ListenerBroadcaster<VmInfo> listeners = new ListenerBroadcaster<>();

    @Override
    public ListenerBroadcaster<VmInfo> getListeners() {
        return listeners;
    }
}
