/*
 * Creates a fresh BlockMonitorImpl on every call(); ModuleDeployer passes the shared INSTANCE when
 * it registers the BlockMonitor interface.
 */
package com.dalveren.hamster.core.workflow;

import com.dalveren.hamster.base.apm.api.block.BlockMonitorImpl;

import java.util.concurrent.Callable;

final class BlockModuleFactory<V> implements Callable<Object> {
    @Override
    public Object call() {
        return createBlockModule();
    }

    public final BlockMonitorImpl createBlockModule() {
        return new BlockMonitorImpl();
    }
    public final static BlockModuleFactory INSTANCE = new BlockModuleFactory();
}
