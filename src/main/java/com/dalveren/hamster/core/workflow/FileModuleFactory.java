/*
 * Produces a new EmptyPayload on every call(); ModuleDeployer registers the shared INSTANCE for
 * the Payload interface.
 */
package com.dalveren.hamster.core.workflow;

import com.dalveren.hamster.base.apm.api.file.EmptyPayload;

import java.util.concurrent.Callable;

final class FileModuleFactory<V> implements Callable<Object> {
    @Override
    public Object call() {
        return createFileModule();
    }

    public final EmptyPayload createFileModule() {
        return new EmptyPayload();
    }
    public final static FileModuleFactory INSTANCE = new FileModuleFactory();
}
