/*
 * Pairs an OkHttp EventListener.Factory with an Interceptor and exposes each through a getter; no
 * code here changes either one after construction.
 */
package com.dalveren.hamster.base.apm.api.network;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.EventListener;
import okhttp3.Interceptor;

public final class NetworkHook {
    private EventListener.Factory eventListenerFactory;

    private Interceptor interceptor;

    public NetworkHook(EventListener.Factory eventListenerFactory, Interceptor interceptor) {

        // Both checks throw on null, so neither getter can return null.
        Intrinsics.checkNotNullParameter(eventListenerFactory, "eventListenerFactory");
        Intrinsics.checkNotNullParameter(interceptor, "interceptor");
        this.eventListenerFactory = eventListenerFactory;
        this.interceptor = interceptor;
    }

    public final EventListener.Factory getEventListenerFactory() {
        return this.eventListenerFactory;
    }

    public final Interceptor getInterceptor() {
        return this.interceptor;
    }
}
