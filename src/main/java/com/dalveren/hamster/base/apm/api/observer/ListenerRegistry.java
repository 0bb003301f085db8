/*
 * Keeps listeners in a CopyOnWriteArrayList that a lazy delegate creates on first access.
 * addListener skips a listener already present by equals, so no duplicates are stored.
 * forEachListener walks a snapshot of the list, so adding a listener during a pass does not change
 * that pass.
 */
package com.dalveren.hamster.base.apm.api.observer;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class ListenerRegistry<Listener> {

  /**
   * LazyKt.lazy without a mode uses synchronized initialization, so concurrent first calls still
   * share a single list.
   */
  private final Lazy listeners$delegate = LazyKt.lazy(CopyOnWriteListFactory.INSTANCE);

  public final void addListener(Listener listener) {
    getListeners().addIfAbsent(listener);
  }

  public final void forEachListener(@NotNull Function1<? super Listener, Unit> block) {
    Intrinsics.checkNotNullParameter(block, "block");
    // The iterator reads the array as it was when iteration began, so listeners added by block are
    // not reached in this loop.
    for (Listener listener : getListeners()) {
      block.invoke(listener);
    }

  }

  private final CopyOnWriteArrayList<Listener> getListeners() {
    Lazy delegate = listeners$delegate;
    return (CopyOnWriteArrayList)delegate.getValue();
  }

}
