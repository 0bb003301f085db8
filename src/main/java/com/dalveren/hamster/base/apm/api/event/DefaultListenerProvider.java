/*
 * Owns one ListenerRegistry of EventListener, created with the provider. Every listeners() call
 * returns that same registry, so all callers share one registration list.
 */
package com.dalveren.hamster.base.apm.api.event;

import com.dalveren.hamster.base.apm.api.observer.ListenerRegistry;

import org.jetbrains.annotations.NotNull;

public final class DefaultListenerProvider implements ListenerProvider {

  @NotNull
  private ListenerRegistry<EventListener> listeners = new ListenerRegistry<>();

  @NotNull
  @Override
  public ListenerRegistry<EventListener> listeners() {
    return listeners;
  }

}
