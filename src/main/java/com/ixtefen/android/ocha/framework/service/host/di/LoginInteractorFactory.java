/*
 * Provides LoginCache by resolving a Cache, a Gson and a SchedulerProvider from three providers
 * and passing them to LoginModule.provideLoginInteractor, which builds a new LoginTokenRepository.
 * Nothing is kept between calls, so each get() yields a new repository, though its three parts may
 * be shared if their providers share them.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginInteractorFactory implements Factory<LoginCache> {
    private final LoginModule module;
    private final Provider<Cache> gcacheProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<SchedulerProvider> domainBProvider;

    public LoginInteractorFactory(LoginModule module, Provider<Cache> gcacheProvider, Provider<Gson> gsonProvider, Provider<SchedulerProvider> domainBProvider) {
        this.module = module;
        this.gcacheProvider = gcacheProvider;
        this.gsonProvider = gsonProvider;
        this.domainBProvider = domainBProvider;
    }

    @Override
    public LoginCache get() {
        // Arguments are evaluated left to right, so the cache provider is asked first; if any
        // provider throws, the later ones are not called and no repository is built.
        return provideLoginInteractor(module, gcacheProvider.get(), gsonProvider.get(), domainBProvider.get());
    }

    public static LoginInteractorFactory create(LoginModule module, Provider<Cache> gcacheProvider, Provider<Gson> gsonProvider, Provider<SchedulerProvider> domainBProvider) {
        return new LoginInteractorFactory(module, gcacheProvider, gsonProvider, domainBProvider);
    }

    public static LoginCache provideLoginInteractor(LoginModule instance, Cache gcache, Gson gson, SchedulerProvider domainB) {
        return Preconditions.checkNotNullFromProvides(instance.provideLoginInteractor(gcache, gson, domainB));
    }
}
