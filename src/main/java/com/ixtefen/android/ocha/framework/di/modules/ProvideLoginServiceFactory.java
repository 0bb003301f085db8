/*
 * Supplies the LoginService by asking ServiceModule.provideLoginService to have Retrofit generate
 * an implementation of that interface. The Retrofit instance comes from the provider.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.login.LoginService;

import retrofit2.Retrofit;

public final class ProvideLoginServiceFactory implements dagger.internal.Factory<LoginService> {
    private final ServiceModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ProvideLoginServiceFactory(
            ServiceModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }


    @Override
    public LoginService get() {
        // Retrofit is looked up only when a LoginService is requested, and each request goes
        // through the module again.
        return provideLoginService(module, retrofitProvider.get());
    }

    public static ProvideLoginServiceFactory create(
            ServiceModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ProvideLoginServiceFactory(module, retrofitProvider);
    }

    public static LoginService provideLoginService(
            ServiceModule instance, Retrofit retrofit) {
        // Fails with a NullPointerException if the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLoginService(retrofit));
    }
}
