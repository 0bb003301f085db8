/*
 * call() hands back a new NoOpStartupListener every time; ModuleDeployer registers the shared
 * INSTANCE for the StartupListener interface.
 */
package com.dalveren.hamster.core.workflow;

import com.dalveren.hamster.base.apm.api.startup.NoOpStartupListener;

import java.util.concurrent.Callable;

final class StartupModuleFactory<V> implements Callable<Object> {
    @Override
    public Object call() {
        return createStartupModule();
    }

    public final NoOpStartupListener createStartupModule() {
        return new NoOpStartupListener();
    }
    public final static StartupModuleFactory INSTANCE = new StartupModuleFactory();
}
