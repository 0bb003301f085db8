/*
 * Provides LoginTokenApi by taking a LoginService from its provider on every get() and passing it
 * to LoginModule.provideLoginRepository, which wraps it in a new LoginPrepareRepository. The
 * static methods allow building the factory or calling the module directly when a LoginService is
 * already at hand.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginTokenApi;
import com.ixtefen.android.ocha.framework.service.login.LoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginRepositoryFactory implements Factory<LoginTokenApi> {
    private final LoginModule module;
    private final Provider<LoginService> loginServiceProvider;

    public LoginRepositoryFactory(LoginModule module, Provider<LoginService> loginServiceProvider) {
        this.module = module;
        this.loginServiceProvider = loginServiceProvider;
    }

    @Override
    public LoginTokenApi get() {
        return provideLoginRepository(module, loginServiceProvider.get());
    }

    public static LoginRepositoryFactory create(LoginModule module, Provider<LoginService> loginServiceProvider) {
        return new LoginRepositoryFactory(module, loginServiceProvider);
    }

    public static LoginTokenApi provideLoginRepository(LoginModule instance, LoginService loginService) {
        // Throws NullPointerException if the module returns null; otherwise the repository is
        // returned unchanged.
        return Preconditions.checkNotNullFromProvides(instance.provideLoginRepository(loginService));
    }
}
