/*
 * Each call() yields a new DefaultDebugViewApi; the single INSTANCE is what ModuleDeployer
 * supplies when it registers DebugViewApi by reflection.
 */
package com.dalveren.hamster.core.workflow;

import com.dalveren.hamster.base.preview.DefaultDebugViewApi;

import java.util.concurrent.Callable;

final class DebugViewModuleFactory<V> implements Callable<Object> {
    @Override
    public Object call() {
        return createDebugViewModule();
    }

    public final DefaultDebugViewApi createDebugViewModule() {
        return new DefaultDebugViewApi();
    }
    public final static DebugViewModuleFactory INSTANCE = new DebugViewModuleFactory();
}
