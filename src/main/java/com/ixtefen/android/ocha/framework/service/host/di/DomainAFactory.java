/*
 * Binds a BatchExecutor as the domain JobExecutor: get() takes the executor from its provider and
 * HostModule.provideDomainA returns that same object. No wrapping happens, so the JobExecutor
 * callers receive is exactly the instance the BatchExecutor provider hands out.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.framework.executor.BatchExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainAFactory implements Factory<JobExecutor> {
    private final HostModule module;
    private final Provider<BatchExecutor> domainAProvider;

    public DomainAFactory(HostModule module, Provider<BatchExecutor> domainAProvider) {
        this.module = module;
        this.domainAProvider = domainAProvider;
    }

    @Override
    public JobExecutor get() {
        return provideDomainA(module, domainAProvider.get());
    }

    public static DomainAFactory create(HostModule module, Provider<BatchExecutor> domainAProvider) {
        return new DomainAFactory(module, domainAProvider);
    }

    public static JobExecutor provideDomainA(HostModule instance, BatchExecutor batchExecutor) {
        return Preconditions.checkNotNullFromProvides(instance.provideDomainA(batchExecutor));
    }
}
