/*
 * Each call() creates a new DefaultListenerProvider; ModuleDeployer registers the shared INSTANCE
 * for ListenerProvider and later installs whatever that lookup returns.
 */
package com.dalveren.hamster.core.workflow;

import com.dalveren.hamster.base.apm.api.event.DefaultListenerProvider;

import java.util.concurrent.Callable;

final class MemoryLeakModuleFactory<V> implements Callable<Object> {
    @Override
    public Object call() {
        return createMemoryLeakModule();
    }

    public final DefaultListenerProvider createMemoryLeakModule() {
        return new DefaultListenerProvider();
    }
    public final static MemoryLeakModuleFactory INSTANCE = new MemoryLeakModuleFactory();
}
