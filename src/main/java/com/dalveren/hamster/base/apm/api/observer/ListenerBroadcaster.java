/*
 * Registry whose listeners are functions taking T. broadcast calls each listener once, in
 * registration order, with the same argument.
 */
package com.dalveren.hamster.base.apm.api.observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListenerBroadcaster<T> extends ListenerRegistry<Function1<? super T, ? extends Unit>> {

  public final void broadcast(T arg) {
    this.forEachListener(new BroadcastAction(arg));
  }
}
