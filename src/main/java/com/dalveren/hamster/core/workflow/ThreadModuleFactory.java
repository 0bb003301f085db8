/*
 * call() yields a new ThreadMonitorImpl each time; ModuleDeployer registers the shared INSTANCE
 * with the ThreadMonitor interface.
 */
package com.dalveren.hamster.core.workflow;

import com.dalveren.hamster.base.apm.api.thread.ThreadMonitorImpl;

import java.util.concurrent.Callable;

final class ThreadModuleFactory<V> implements Callable<Object> {
    @Override
    public Object call() {
        return createThreadModule();
    }

    public final ThreadMonitorImpl createThreadModule() {
        return new ThreadMonitorImpl();
    }
    public final static ThreadModuleFactory INSTANCE = new ThreadModuleFactory();
}
