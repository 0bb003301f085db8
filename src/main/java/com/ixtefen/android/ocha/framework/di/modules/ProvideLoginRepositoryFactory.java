/*
 * Supplies a LoginRemote by passing the LoginService from its provider to
 * ServiceModule.provideLoginRemote, which wraps the service in a LoginRepository. The static
 * method is named provideLoginRepository, but the module method it calls is provideLoginRemote.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.framework.service.login.LoginService;

public final class ProvideLoginRepositoryFactory implements dagger.internal.Factory<LoginRemote> {
    private final ServiceModule module;
    private final javax.inject.Provider<LoginService> loginServiceProvider;

    public ProvideLoginRepositoryFactory(
            ServiceModule module, javax.inject.Provider<LoginService> loginServiceProvider) {
        this.module = module;
        this.loginServiceProvider = loginServiceProvider;
    }


    @Override
    public LoginRemote get() {
        // The LoginService is fetched on every get(), and a new LoginRepository is built around it
        // each time.
        return provideLoginRepository(module, loginServiceProvider.get());
    }

    public static ProvideLoginRepositoryFactory create(
            ServiceModule module, javax.inject.Provider<LoginService> loginServiceProvider) {
        return new ProvideLoginRepositoryFactory(module, loginServiceProvider);
    }

    public static LoginRemote provideLoginRepository(
            ServiceModule instance, LoginService loginService) {
        // Null from the module is turned into a NullPointerException instead of being injected.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLoginRemote(loginService));
    }
}
