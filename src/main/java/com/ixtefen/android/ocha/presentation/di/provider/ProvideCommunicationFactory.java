/*
 * Supplies the EventBus binding by calling AppModule.provideCommunication through the static
 * helper, which rejects null.
 */
package com.ixtefen.android.ocha.presentation.di.provider;

import com.ixtefen.android.ocha.domain.communication.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCommunicationFactory implements Factory<EventBus> {

  private final AppModule module;

  @Override
  public EventBus get() {
    // Nothing is cached here, and the module builds a new bus on each call, so two get() calls
    // give two different buses.
    return provideCommunication(module);
  }

  public ProvideCommunicationFactory(AppModule module) {
    this.module = module;
  }

  public static ProvideCommunicationFactory create(AppModule module) {
    return new ProvideCommunicationFactory(module);
  }

  public static EventBus provideCommunication(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommunication());
  }
}
