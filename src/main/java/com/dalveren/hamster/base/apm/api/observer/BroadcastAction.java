/*
 * One-argument function that holds an event. When invoked with a listener, it calls that listener
 * with the event and returns Unit. ListenerBroadcaster builds one per broadcast and passes it to
 * forEachListener, so every registered listener gets the same event object.
 */
package com.dalveren.hamster.base.apm.api.observer;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/** 将事件分发给单个监听器 */
final class BroadcastAction extends Lambda implements Function1 {
    final Object event;

    @Override
    public Object invoke(Object listener) {
        // The cast requires each listener to be a Function1; any other type fails here with
        // ClassCastException.
        this.deliver((Function1)listener);
        return Unit.INSTANCE;
    }

    public final void deliver(@NotNull Function1 it) {
        Intrinsics.checkNotNullParameter(it, "it");
        it.invoke(this.event);
    }

    BroadcastAction(Object event) {
        super(1);
        this.event = event;
    }
}
