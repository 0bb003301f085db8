/*
 * Builds a new VmMonitorImpl on every call(); ModuleDeployer registers the shared INSTANCE for the
 * VmMonitor interface.
 */
package com.dalveren.hamster.core.workflow;

import com.dalveren.hamster.base.apm.api.vm.VmMonitorImpl;

import java.util.concurrent.Callable;

final class VmModuleFactory<V> implements Callable<Object> {
    @Override
    public Object call() {
        return createVmModule();
    }

    public final VmMonitorImpl createVmModule() {
        return new VmMonitorImpl();
    }
    public final static VmModuleFactory INSTANCE = new VmModuleFactory();
}
