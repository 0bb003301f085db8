package com.ixtefen.android.ocha.framework.service.host.event;

import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenTask;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.order.OrderServiceClient;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;

/**
 * Sets the injected fields of the host's event handler (the host server) for the host graph.
 */
public final class HostEventInjector {

    private HostEventInjector() {
    }

    public static void injectLoginTokenTask(HostEvent instance, LoginTokenTask loginTokenTask) {
        instance.loginTokenTask = loginTokenTask;
    }

    public static void injectCartRepository(HostEvent instance, CartRepository cartRepository) {
        instance.cartRepository = cartRepository;
    }

    public static void injectOrderServiceClient(HostEvent instance, OrderServiceClient orderServiceClient) {
        instance.orderServiceClient = orderServiceClient;
    }

    public static void injectCache(HostEvent instance, Cache cache) {
        instance.cache = cache;
    }
}
