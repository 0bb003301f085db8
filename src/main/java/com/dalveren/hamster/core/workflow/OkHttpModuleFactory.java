/*
 * call() returns a new DefaultNetworkHookFactory each time; ModuleDeployer registers the shared
 * INSTANCE under NetworkHookFactory, the interface HamsterCore.getOkHttpMonitor looks up.
 */
package com.dalveren.hamster.core.workflow;

import com.dalveren.hamster.base.apm.api.network.DefaultNetworkHookFactory;

import java.util.concurrent.Callable;

final class OkHttpModuleFactory<V> implements Callable<Object> {
    @Override
    public Object call() {
        return createOkHttpModule();
    }

    public final DefaultNetworkHookFactory createOkHttpModule() {
        return new DefaultNetworkHookFactory();
    }
    public final static OkHttpModuleFactory INSTANCE = new OkHttpModuleFactory();
}
