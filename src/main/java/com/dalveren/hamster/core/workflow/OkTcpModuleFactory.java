/*
 * Creates a fresh DefaultReportable on every call(); ModuleDeployer registers the shared INSTANCE
 * with the Reportable interface and installs that lookup's result.
 */
package com.dalveren.hamster.core.workflow;

import com.dalveren.hamster.base.apm.api.reporting.DefaultReportable;

import java.util.concurrent.Callable;

final class OkTcpModuleFactory<V> implements Callable<Object> {
    @Override
    public Object call() {
        return createOkTcpModule();
    }

    public final DefaultReportable createOkTcpModule() {
        return new DefaultReportable();
    }
    public final static OkTcpModuleFactory INSTANCE = new OkTcpModuleFactory();
}
