/*
 * Returns a fresh StorageMonitorImpl on each call(); ModuleDeployer registers the shared INSTANCE
 * under StorageMonitor, which HamsterCore.getStorageMonitor also looks up.
 */
package com.dalveren.hamster.core.workflow;

import com.dalveren.hamster.base.apm.api.storage.StorageMonitorImpl;

import java.util.concurrent.Callable;

final class StorageModuleFactory<V> implements Callable<Object> {
    @Override
    public Object call() {
        return createStorageModule();
    }

    public final StorageMonitorImpl createStorageModule() {
        return new StorageMonitorImpl();
    }
    public final static StorageModuleFactory INSTANCE = new StorageModuleFactory();
}
