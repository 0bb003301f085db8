/*
 * Provides the Context that HostModule was constructed with; every get() returns that same stored
 * object, and a module built with a null context makes get() throw NullPointerException.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final HostModule module;

    public ContextFactory(HostModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext(module);
    }

    public static ContextFactory create(HostModule module) {
        return new ContextFactory(module);
    }

    public static Context provideContext(HostModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideContext());
    }
}
