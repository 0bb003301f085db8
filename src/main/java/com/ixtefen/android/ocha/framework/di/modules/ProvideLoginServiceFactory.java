package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.login.LoginService;

import retrofit2.Retrofit;

/**
 * Factory for the Retrofit LoginService built in ServiceModule.
 */
public final class ProvideLoginServiceFactory implements dagger.internal.b_2 {
    private final ServiceModule module;
    private final javax.a.a_2<Retrofit> retrofitProvider;

    public ProvideLoginServiceFactory(
            ServiceModule module, javax.a.a_2<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public LoginService get() {
        // Each call asks for Retrofit and creates a new LoginService implementation.
        return provideLoginService(module, retrofitProvider.b());
    }

    public static ProvideLoginServiceFactory create(
            ServiceModule module, javax.a.a_2<Retrofit> retrofitProvider) {
        return new ProvideLoginServiceFactory(module, retrofitProvider);
    }

    public static LoginService provideLoginService(
            ServiceModule instance, Retrofit retrofit) {
        return dagger.internal.d.b(instance.provideLoginService(retrofit));
    }
}
