/*
 * Memory-ceiling module. It exposes a broadcaster of MemoryCellingListener instances and supplies
 * the config holder that creates the memory-ceiling task. release and getChildren use the
 * HamsterModule defaults.
 */
package com.dalveren.hamster.memory.celling;

import com.dalveren.hamster.base.apm.api.celling.MemoryCellingListener;
import com.dalveren.hamster.base.apm.api.celling.MemoryCellingMonitor;
import com.dalveren.hamster.base.apm.api.observer.ListenerBroadcaster;
import com.dalveren.hamster.base.apm.api.module.HamsterModule;
import com.dalveren.hamster.base.apm.api.module.ModuleWithConfig;

import java.util.List;

public final class MemoryCellingModule implements MemoryCellingMonitor, HamsterModule {
    /**
     * Created once per module instance, so every listeners() call returns the same broadcaster.
     */
    private ListenerBroadcaster<MemoryCellingListener> listeners;

    public MemoryCellingModule() {
        this.listeners = new ListenerBroadcaster<MemoryCellingListener>();
    }

    @Override
    public void release() {
        HamsterModule.DefaultImpls.releaseDefault(this);
    }

    @Override
    public List<ModuleWithConfig> getChildren() {
        return HamsterModule.DefaultImpls.getChildrenDefault(this);
    }

    @Override
    public ListenerBroadcaster<MemoryCellingListener> listeners() {
        return listeners;
    }

    @Override
    public ModuleWithConfig getModule() {
        // Returns a new config holder on each call.
        return new MemoryCellingInfo();
    }
}
