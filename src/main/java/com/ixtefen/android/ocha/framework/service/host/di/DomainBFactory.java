/*
 * Exposes a SchedulerModule as the domain SchedulerProvider: get() fetches it from its provider
 * and HostModule.provideScheduler returns the same object. Whether callers share one scheduler
 * depends only on how the SchedulerModule provider hands out instances, because this factory adds
 * no caching of its own.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.service.host.scheduler.SchedulerModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** This class is a utility class for Dagger 2. */
public final class DomainBFactory implements Factory<SchedulerProvider> {
    private final HostModule module;
    private final Provider<SchedulerModule> domainBProvider;

    public DomainBFactory(HostModule module, Provider<SchedulerModule> domainBProvider) {
        this.module = module;
        this.domainBProvider = domainBProvider;
    }

    @Override
    public SchedulerProvider get() {
        return provideDomainB(module, domainBProvider.get());
    }

    public static DomainBFactory create(HostModule module, Provider<SchedulerModule> domainBProvider) {
        return new DomainBFactory(module, domainBProvider);
    }

    public static SchedulerProvider provideDomainB(HostModule instance, SchedulerModule schedulerModule) {
        // The module method called here is provideScheduler, not a method named after domainB.
        return Preconditions.checkNotNullFromProvides(instance.provideScheduler(schedulerModule));
    }
}
