/*
 * Each call() builds a new DefaultReactTracker; ModuleDeployer registers the shared INSTANCE for
 * the ReactTracker interface.
 */
package com.dalveren.hamster.core.workflow;

import com.dalveren.hamster.base.apm.api.react.DefaultReactTracker;

import java.util.concurrent.Callable;

final class ReactModuleFactory<V> implements Callable<Object> {
    @Override
    public Object call() {
        return createReactModule();
    }

    public final DefaultReactTracker createReactModule() {
        return new DefaultReactTracker();
    }
    public final static ReactModuleFactory INSTANCE = new ReactModuleFactory();
}
