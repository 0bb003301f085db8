/*
 * call() returns a new NoopReporter each time; ModuleDeployer registers the shared INSTANCE under
 * the CrashMonitor interface.
 */
package com.dalveren.hamster.core.workflow;

import com.dalveren.hamster.base.apm.api.report.NoopReporter;

import java.util.concurrent.Callable;

final class CrashModuleFactory<V> implements Callable<Object> {
    @Override
    public Object call() {
        return createCrashModule();
    }

    public final NoopReporter createCrashModule() {
        return new NoopReporter();
    }
    public final static CrashModuleFactory INSTANCE = new CrashModuleFactory();
}
