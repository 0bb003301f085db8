/*
 * Supplies host-side services from one stored Context: the context itself, Retrofit-backed cart
 * and order services, a printing service, an event bus, and pass-through bindings for executor and
 * scheduler. Each method builds a new object per call, except provideContext and the two
 * pass-throughs, which return instances they already hold or receive.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import android.app.Application;
import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.executor.BatchExecutor;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.cart.CartService;
import com.ixtefen.android.ocha.framework.service.host.scheduler.SchedulerModule;
import com.ixtefen.android.ocha.framework.service.order.OrderService;
import com.ixtefen.android.ocha.framework.service.order.OrderServiceClient;

import retrofit2.Retrofit;

public class HostModule {

    /**
     * Set once by the constructor; provideContext and providePrintingService both read it, and it
     * may hold any Context, not only the application one.
     */
    private Context context;

    public HostModule(Context instance) {
        this.context = instance;
    }

    Context provideContext() {
        return context;
    }

    CartService provideCartService(Retrofit retrofit) {
        return retrofit.create(CartService.class);
    }

    CartRepository provideCartAdapter(CartService cartService) {
        return new CartRepository(cartService);
    }

    OrderServiceClient provideOrderService(Retrofit retrofit) {
        return new OrderServiceClient(retrofit.create(OrderService.class));
    }

    PrintingService providePrintingService() {
        // The cast requires getApplicationContext() to return an Application; any other Context
        // type throws ClassCastException here.
        return new com.ixtefen.android.ocha.framework.service.printer2.PrintingServiceImpl((Application) context.getApplicationContext());
    }

    /**
     *
     * @return EventBus (will be singleton)
     */
    com.ixtefen.android.ocha.domain.communication.EventBus provideCommunicationService() {
        return new com.ixtefen.android.ocha.framework.eventbus.EventBus();
    }

    JobExecutor provideDomainA(BatchExecutor batchExecutor) {
        // Returns the argument itself; this compiles only because BatchExecutor is a JobExecutor.
        return batchExecutor;
    }

    SchedulerProvider provideScheduler(SchedulerModule schedulerModule) {
        return schedulerModule;
    }

}
