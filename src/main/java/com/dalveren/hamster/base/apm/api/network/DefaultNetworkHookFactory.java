/*
 * Builds a NetworkHook from the shared default listener factory and the pass-through interceptor,
 * so calls pass through it unchanged.
 */
package com.dalveren.hamster.base.apm.api.network;

import com.dalveren.hamster.base.apm.api.network2.ErrorCodeMapper;
import com.dalveren.hamster.base.apm.api.network2.ParamTransformer;

import okhttp3.EventListener;
import okhttp3.Interceptor;

public final class DefaultNetworkHookFactory implements NetworkHookFactory {

    /**
     * Both arguments are ignored, and each call returns a new hook wrapping the same two
     * singletons.
     */
    @Override public NetworkHook create(ErrorCodeMapper errorCodeMapper, ParamTransformer transformer) {
        EventListener.Factory factory = DefaultEventListenerFactory.INSTANCE;
        Interceptor interceptor = PassThroughInterceptor.INSTANCE;
        return new NetworkHook(factory, interceptor);
    }
}
