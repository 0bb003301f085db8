package com.ixtefen.android.ocha.framework.service.host.di;

import android.content.Context;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenTask;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginTokenApi;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.executor.BatchExecutorFactory;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.cart.CartService;
import com.ixtefen.android.ocha.framework.service.host.event.HostEvent;
import com.ixtefen.android.ocha.framework.service.host.event.HostEventInjector;
import com.ixtefen.android.ocha.framework.service.host.kitchen.KitchenPrintServiceInjector;
import com.ixtefen.android.ocha.framework.service.host.kitchen.KitchenPrintTask;
import com.ixtefen.android.ocha.framework.service.host.scheduler.SchedulerModuleFactory;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.order.OrderServiceClient;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Object graph for the host service. Every dependency goes through DoubleCheck, so each is created
 * once per component instance.
 */
public final class DaggerServiceHostComponent {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only hostModule has to be supplied. The network, login and cache modules fall back to
     * default instances in build().
     */
    public static final class Builder {
        private HostModule hostModule;
        private NetworkModule networkModule;
        private LoginModule loginModule;
        private CacheModule cacheModule;

        private Builder() {
        }

        /**
         * Rejects null right away, so a missing HostModule fails here rather than inside build().
         */
        public Builder module(HostModule input) {
            this.hostModule = Preconditions.checkNotNull(input);
            return this;
        }

        /**
         * Each call returns a new component with its own single instances, so two components never
         * share a cookie jar, HTTP client or cache.
         */
        public HostComponent build() {
            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            // Throws IllegalStateException if hostModule was never set, because no default can
            // supply the Context.
            Preconditions.checkBuilderRequirement(hostModule, HostModule.class);
            if (this.loginModule == null) {
                this.loginModule = new LoginModule();
            }
            if (this.cacheModule == null) {
                this.cacheModule = new CacheModule();
            }
            return new ServiceHostComponentImpl(networkModule, hostModule, loginModule, cacheModule);
        }
    }

    private static final class ServiceHostComponentImpl implements HostComponent {

        private final ServiceHostComponentImpl self;
        private Provider<Context> contextProvider;
        private Provider<ClearableCookieJar> cookieJarProvider;
        private Provider<OkHttpClient> okHttpClientProvider;
        private Provider<Retrofit> retrofitProvider;
        private Provider<CartService> cartServiceProvider;
        private Provider<CartRepository> cartServiceAdapterProvider;
        private Provider<OrderServiceClient> orderServiceProvider;
        private Provider<Gson> gsonProvider;
        private Provider<PrintingService> printingProvider;
        private Provider<LoginService> loginServiceProvider;
        private Provider<LoginTokenApi> loginUseCaseProvider;
        private Provider<LoginRemote> loginUseCaseBProvider;
        private Provider<LoginCache> loginInteractorProvider;
        private Provider<SchedulerProvider> domainBProvider;
        private Provider<JobExecutor> domainAProvider;

        private Provider<EventBus> communicationProvider;
        private Provider<Cache> gcacheProvider;

        /**
         * Wiring runs in the constructor, so every provider field is set before any inject method
         * can be called.
         */
        private ServiceHostComponentImpl(NetworkModule networkModuleParam, HostModule hostModuleParam, LoginModule loginModuleParam, CacheModule cacheModuleParam) {
            this.self = this;
            initialize(networkModuleParam, hostModuleParam, loginModuleParam, cacheModuleParam);
        }

        /**
         * This is not cached. Each call builds a new LoginTokenTask, but its six dependencies come
         * from single-instance providers, so all tasks share them.
         */
        private LoginTokenTask createLoginInteractor() {
            return new LoginTokenTask(loginInteractorProvider.get(), loginUseCaseProvider.get(), loginUseCaseBProvider.get(),
                    communicationProvider.get(), domainAProvider.get(), domainBProvider.get());
        }


        /**
         * Order matters. Each factory captures provider fields at creation time, so a line placed
         * above its inputs would capture null. For example, gcacheProvider needs contextProvider,
         * and retrofitProvider needs okHttpClientProvider and gsonProvider. Nothing is built here:
         * DoubleCheck defers creation to the first get() and keeps that instance.
         */
        private void initialize(final NetworkModule networkModuleParam, final HostModule hostModuleParam, final LoginModule loginModuleParam, final CacheModule cacheModuleParam) {
            this.contextProvider = DoubleCheck.provider(ContextFactory.create(hostModuleParam));
            this.gcacheProvider = DoubleCheck.provider(CacheModule_ProvideGcacheFactory.create(cacheModuleParam, contextProvider));
            this.gsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));
            // Scheduler and executor factories are passed in directly rather than held as fields
            // of this component.
            this.domainBProvider = DoubleCheck.provider(DomainBFactory.create(hostModuleParam, SchedulerModuleFactory.create()));
            this.loginInteractorProvider = DoubleCheck.provider(LoginInteractorFactory.create(loginModuleParam, gcacheProvider, gsonProvider, domainBProvider));
            this.cookieJarProvider = DoubleCheck.provider(CookieJarFactory.create(networkModuleParam, contextProvider));
            this.okHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam, cookieJarProvider));
            this.retrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, okHttpClientProvider, gsonProvider));
            this.loginServiceProvider = DoubleCheck.provider(LoginServiceFactory.create(loginModuleParam, retrofitProvider));
            this.loginUseCaseProvider = DoubleCheck.provider(LoginRepositoryFactory.create(loginModuleParam, loginServiceProvider));
            this.loginUseCaseBProvider = DoubleCheck.provider(LoginRepositoryBFactory.create(loginModuleParam, loginServiceProvider));
            this.communicationProvider = DoubleCheck.provider(CommunicationFactory.create(hostModuleParam));
            this.domainAProvider = DoubleCheck.provider(DomainAFactory.create(hostModuleParam, BatchExecutorFactory.create()));

            // Cart, order and login services all come from the one Retrofit instance, so they
            // share one HTTP client and cookie jar.
            this.cartServiceProvider = DoubleCheck.provider(CartServiceFactory.create(hostModuleParam, retrofitProvider));
            this.cartServiceAdapterProvider = DoubleCheck.provider(CartAdapterFactory.create(hostModuleParam, cartServiceProvider));
            this.orderServiceProvider = DoubleCheck.provider(OrderServiceFactory.create(hostModuleParam, retrofitProvider));
            // The printer service is only built on the first KitchenPrintTask injection, because
            // nothing else reads this provider.
            this.printingProvider = DoubleCheck.provider(PrintingFactory.create(hostModuleParam));
        }

        @Override
        public void injectHostEvent(HostEvent instance) {
            // The returned instance is dropped; the fields are set on the passed object in place.
            injectEventMembers(instance);
        }

        @Override
        public void injectHostAction(KitchenPrintTask instance) {
            injectActionMembers(instance);
        }

        /**
         * Each HostEvent gets a fresh LoginTokenTask but the same cart repository, order client
         * and cache as every other event from this component.
         */
        private HostEvent injectEventMembers(HostEvent instance) {
            HostEventInjector.injectLoginTokenTask(instance, createLoginInteractor());
            HostEventInjector.injectCartRepository(instance, cartServiceAdapterProvider.get());
            HostEventInjector.injectOrderServiceClient(instance, orderServiceProvider.get());
            HostEventInjector.injectCache(instance, gcacheProvider.get());
            return instance;
        }

        private KitchenPrintTask injectActionMembers(KitchenPrintTask instance) {
            KitchenPrintServiceInjector.setPrintingService(instance, printingProvider.get());
            return instance;
        }
    }
}
