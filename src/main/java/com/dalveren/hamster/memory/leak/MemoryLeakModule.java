/*
 * Memory-leak module. It exposes a registry of EventListener instances and supplies the config
 * holder whose task installs the leak watchers. release and getChildren use the HamsterModule
 * defaults.
 */
package com.dalveren.hamster.memory.leak;

import com.dalveren.hamster.base.apm.api.event.EventListener;
import com.dalveren.hamster.base.apm.api.event.ListenerProvider;
import com.dalveren.hamster.base.apm.api.observer.ListenerRegistry;
import com.dalveren.hamster.base.apm.api.module.HamsterModule;
import com.dalveren.hamster.base.apm.api.module.ModuleWithConfig;

import java.util.List;

public final class MemoryLeakModule implements ListenerProvider, HamsterModule {
    /**
     * One registry per module instance, returned unchanged by listeners().
     */
    private ListenerRegistry<EventListener> listeners;

    public MemoryLeakModule() {
        this.listeners = new ListenerRegistry<EventListener>();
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
    public ListenerRegistry<EventListener> listeners() {
        return listeners;
    }

    @Override
    public ModuleWithConfig getModule() {
        // A new config holder is made on each call.
        return new MemoryLeakInfo();
    }
}
