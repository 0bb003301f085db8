/*
 * Builds a new ActivityMonitorImpl on each call(); the shared INSTANCE is the Callable that
 * ModuleDeployer registers with the ActivityMonitor interface.
 */
package com.dalveren.hamster.core.workflow;

import com.dalveren.hamster.base.apm.api.activity.ActivityMonitorImpl;

import java.util.concurrent.Callable;

final class ActivityModuleFactory<V> implements Callable<Object> {
    @Override
    public Object call() {
        return createActivityModule();
    }

    public final ActivityMonitorImpl createActivityModule() {
        return new ActivityMonitorImpl();
    }
    public final static ActivityModuleFactory INSTANCE = new ActivityModuleFactory();
}
