package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.version.VersionApi;
import com.ixtefen.android.ocha.framework.service.version.VersionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for VersionApi, built by ServiceModule2.provideVersionApi from the providers below.
 */
public final class ProvideVersionApiFactory implements Factory<VersionApi> {
    private final ServiceModule2 module;
    private final Provider<VersionService> versionServiceProvider;

    public ProvideVersionApiFactory(ServiceModule2 module, Provider<VersionService> versionServiceProvider) {
        this.module = module;
        this.versionServiceProvider = versionServiceProvider;
    }

    @Override
    public VersionApi get() {
        return provideVersionApi(module, versionServiceProvider.get());
    }

    public static ProvideVersionApiFactory create(ServiceModule2 module, Provider<VersionService> versionServiceProvider) {
        return new ProvideVersionApiFactory(module, versionServiceProvider);
    }

    public static VersionApi provideVersionApi(ServiceModule2 instance, VersionService versionService) {
        return Preconditions.checkNotNullFromProvides(instance.provideVersionApi(versionService));
    }
}
