package com.ixtefen.android.ocha.framework.service.host.event;

import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenTask;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.order.OrderServiceClient;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;

/**
 * What the host graph injects into the host server (HostEventInjector): the login used to
 * refresh the server session, the cart and order services and the cache.
 */
public abstract class HostEvent {

    public LoginTokenTask loginTokenTask;
    public CartRepository cartRepository;
    public OrderServiceClient orderServiceClient;
    public Cache cache;
}
