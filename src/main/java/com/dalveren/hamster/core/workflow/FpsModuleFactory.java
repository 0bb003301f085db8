/*
 * call() builds a fresh FpsHub each time; ModuleDeployer hands over the shared INSTANCE when it
 * registers FpsListener.
 */
package com.dalveren.hamster.core.workflow;

import com.dalveren.hamster.base.apm.api.fps.FpsHub;

import java.util.concurrent.Callable;

final class FpsModuleFactory<V> implements Callable<Object> {
    @Override
    public Object call() {
        return createFpsModule();
    }

    public final FpsHub createFpsModule() {
        return new FpsHub();
    }
    public final static FpsModuleFactory INSTANCE = new FpsModuleFactory();
}
