/*
 * Provides LoginRemote by taking a LoginService from its provider and calling
 * LoginModule.provideLoginRepositoryB, which wraps it in a new LoginRepository. Despite the
 * similar name, this is the B method; LoginRepositoryFactory calls provideLoginRepository and
 * yields a LoginTokenApi instead.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.framework.service.login.LoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginRepositoryBFactory implements Factory<LoginRemote> {
    private final LoginModule module;
    private final Provider<LoginService> loginServiceProvider;

    public LoginRepositoryBFactory(LoginModule module, Provider<LoginService> loginServiceProvider) {
        this.module = module;
        this.loginServiceProvider = loginServiceProvider;
    }

    @Override
    public LoginRemote get() {
        return provideLoginRepositoryB(module, loginServiceProvider.get());
    }

    public static LoginRepositoryBFactory create(LoginModule module, Provider<LoginService> loginServiceProvider) {
        return new LoginRepositoryBFactory(module, loginServiceProvider);
    }

    public static LoginRemote provideLoginRepositoryB(LoginModule instance, LoginService loginService) {
        // A null result becomes a NullPointerException rather than reaching the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideLoginRepositoryB(loginService));
    }
}
