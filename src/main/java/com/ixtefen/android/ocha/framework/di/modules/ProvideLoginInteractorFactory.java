/*
 * Supplies a LoginCache: get() resolves a Cache, a Gson and a SchedulerProvider and passes them to
 * ServiceModule.provideLoginCache, which wraps them in a new LoginTokenCache. The third provider,
 * kept in loginRepositoryProvider, carries the SchedulerProvider. The static step that does the
 * work is provideLoginCache.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

public final class ProvideLoginInteractorFactory implements dagger.internal.Factory<LoginCache> {
    private final ServiceModule module;
    private final javax.inject.Provider<Cache> gcacheProvider;
    private final javax.inject.Provider<Gson> gsonProvider;
    /**
     * Yields the SchedulerProvider that LoginTokenCache receives as its third argument.
     */
    private final javax.inject.Provider<SchedulerProvider> loginRepositoryProvider;

    public ProvideLoginInteractorFactory(
            ServiceModule module,
            javax.inject.Provider<Cache> gcacheProvider,
            javax.inject.Provider<Gson> gsonProvider,
            javax.inject.Provider<SchedulerProvider> loginRepositoryProvider) {
        this.module = module;
        this.gcacheProvider = gcacheProvider;
        this.gsonProvider = gsonProvider;
        this.loginRepositoryProvider = loginRepositoryProvider;
    }


    @Override
    public LoginCache get() {
        // The arguments are resolved in order (cache, gson, scheduler), matching the module
        // method's parameter order.
        return provideLoginCache(module, gcacheProvider.get(), gsonProvider.get(), loginRepositoryProvider.get());
    }

    public static ProvideLoginInteractorFactory create(
            ServiceModule module,
            javax.inject.Provider<Cache> gcacheProvider,
            javax.inject.Provider<Gson> gsonProvider,
            javax.inject.Provider<SchedulerProvider> loginRepositoryProvider) {
        return new ProvideLoginInteractorFactory(
                module, gcacheProvider, gsonProvider, loginRepositoryProvider);
    }

    public static LoginCache provideLoginCache(
            ServiceModule instance,
            Cache cache,
            Gson gson,
            SchedulerProvider schedulerProvider) {
        // A null LoginCache from the module makes checkNotNullFromProvides throw a
        // NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                instance.provideLoginCache(cache, gson, schedulerProvider));
    }
}
