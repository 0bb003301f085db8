/*
 * Exposes a registry of EventListener callbacks; the returned registry is declared non-null.
 */
package com.dalveren.hamster.base.apm.api.event;

import com.dalveren.hamster.base.apm.api.observer.ListenerRegistry;

import org.jetbrains.annotations.NotNull;

public interface ListenerProvider {
  @NotNull
  ListenerRegistry<EventListener> listeners();
}
