/*
 * Provides LoginService by getting a Retrofit from its provider and letting
 * LoginModule.provideLoginService create the interface implementation from it. The service
 * inherits that Retrofit's base URL, client and converters, and each get() creates a new
 * implementation because nothing is cached here.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import com.ixtefen.android.ocha.framework.service.login.LoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoginServiceFactory implements Factory<LoginService> {
    private final LoginModule module;
    private final Provider<Retrofit> retrofitProvider;

    public LoginServiceFactory(LoginModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LoginService get() {
        return provideLoginService(module, retrofitProvider.get());
    }

    public static LoginServiceFactory create(LoginModule module, Provider<Retrofit> retrofitProvider) {
        return new LoginServiceFactory(module, retrofitProvider);
    }

    public static LoginService provideLoginService(LoginModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideLoginService(retrofit));
    }
}
