package com.ixtefen.android.ocha.framework.executor;

import dagger.internal.Factory;

/**
 * Dagger provider of BatchExecutor: every get() builds a new executor.
 */
public final class BatchExecutorFactory implements Factory<BatchExecutor> {

    @Override
    public BatchExecutor get() {
        return newInstance();
    }

    public static BatchExecutorFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BatchExecutor newInstance() {
        return new BatchExecutor();
    }

    private static final class InstanceHolder {
        private static final BatchExecutorFactory INSTANCE = new BatchExecutorFactory();
    }
}
