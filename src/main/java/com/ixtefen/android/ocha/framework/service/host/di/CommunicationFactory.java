/*
 * Provides the domain EventBus by calling HostModule.provideCommunicationService, which builds a
 * new framework EventBus on each call; this factory keeps no instance, so repeated get() calls
 * return distinct buses.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import com.ixtefen.android.ocha.domain.communication.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationFactory implements Factory<EventBus> {
    private final HostModule module;

    public CommunicationFactory(HostModule module) {
        this.module = module;
    }

    @Override
    public EventBus get() {
        return provideCommunication(module);
    }

    public static CommunicationFactory create(HostModule module) {
        return new CommunicationFactory(module);
    }

    public static EventBus provideCommunication(HostModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCommunicationService());
    }
}
