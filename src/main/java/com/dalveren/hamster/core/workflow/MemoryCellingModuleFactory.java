/*
 * Returns a new MemoryCellingMonitorImpl from each call(); the shared INSTANCE is the Callable
 * that ModuleDeployer registers alongside the MemoryCellingMonitor interface.
 */
package com.dalveren.hamster.core.workflow;

import com.dalveren.hamster.base.apm.api.memory.MemoryCellingMonitorImpl;

import java.util.concurrent.Callable;

final class MemoryCellingModuleFactory<V> implements Callable<Object> {
    @Override
    public Object call() {
        return createMemoryCellingModule();
    }

    public final MemoryCellingMonitorImpl createMemoryCellingModule() {
        return new MemoryCellingMonitorImpl();
    }
    public final static MemoryCellingModuleFactory INSTANCE = new MemoryCellingModuleFactory();
}
